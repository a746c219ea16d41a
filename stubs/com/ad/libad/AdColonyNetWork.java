package com.ad.libad;

import android.app.Activity;

/**
 * Stand-in for the ad library's AdColony video network (see VideoNetWork).
 */
public class AdColonyNetWork extends VideoNetWork {
	public AdColonyNetWork(Activity activity, String appId, String zoneId) {
		log("created for " + appId + " " + zoneId);
	}

	public boolean isReady() {
		return ready();
	}

	public void show() {
		showVideo();
	}
}
