package com.ad.libad;

import android.app.Activity;

/**
 * Stand-in for the ad library's Unity Ads video network (see VideoNetWork).
 */
public class AdUnityAdNetWork extends VideoNetWork {
	public AdUnityAdNetWork(Activity activity, String gameId) {
		log("created for " + gameId);
	}

	public void ShowVideoUnityAd() {
		showVideo();
	}
}
