package com.gamemenu.engine;

import android.util.Log;

/**
 * Stand-in for the game menu bridge: it keeps the app that answers the game's calls.
 */
public class SDK {
	public static AbsSDK sdk;

	public static void init(AbsSDK app) {
		Log.i("SDK", "init " + app.getClass().getSimpleName());
		sdk = app;
	}
}
