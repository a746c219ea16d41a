package com.ad.libad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the ad library's banner, interstitial and more-games networks: no ad is fetched or
 * drawn; every call is logged, and a delayed one is logged again when its delay has passed.
 */
public class GameSDKADV {
	private static final String TAG = "GameSDKADV";
	private final AbsGameSDKADV config;

	public GameSDKADV(Activity activity, AbsGameSDKADV config) {
		this.config = config;
		Log.i(TAG, "created for " + activity.getClass().getSimpleName());
	}

	private void later(final String what, int delay) {
		Log.i(TAG, what + " " + delay);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				Log.i(TAG, what + " done");
			}
		}, delay);
	}

	public void startEngineSDK(int delay) {
		later("startEngineSDK", delay);
	}

	public void initMobileCoreAndStartApp(int delay) {
		later("initMobileCoreAndStartApp", delay);
	}

	public void showBanner(int delay) {
		later("showBanner " + config.getidAdmob() + " gravity " + config.getGravity(), delay);
	}

	public void showInteristitial(int delay) {
		later("showInteristitial " + config.getIdPopupAdomb(), delay);
	}

	public void showInteristitial(int delay, AdvInteristitialType type) {
		later("showInteristitial " + type, delay);
	}

	public void showMore() {
		Log.i(TAG, "showMore");
	}

	public void onBackPress() {
		Log.i(TAG, "onBackPress");
	}

	public void onStart() {
		Log.i(TAG, "onStart");
	}

	public void onStop() {
		Log.i(TAG, "onStop");
	}

	public void onPause() {
		Log.i(TAG, "onPause");
	}

	public void onResume() {
		Log.i(TAG, "onResume");
	}

	public void onDestroy() {
		Log.i(TAG, "onDestroy");
	}
}
