package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for an obfuscated class of the Unity engine that shows the ads: each call is logged.
 */
public class az {
	/** Shows an interstitial. */
	public static void h() {
		Log.i("az", "h: show interstitial");
	}

	/** Shows the banner. */
	public static void i() {
		Log.i("az", "i: show banner");
	}

	/** Hides the banner. */
	public static void j() {
		Log.i("az", "j: hide banner");
	}
}
