package com.ad.libad;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for what the ad library's video networks share: a network is ready once its init delay
 * has passed; a show sets isShow and a resume clears it. Every call is logged under the network's
 * class name.
 */
abstract class VideoNetWork {
	public boolean isShow;
	private boolean ready;

	void log(String what) {
		Log.i(getClass().getSimpleName(), what);
	}

	public void init(long delay) {
		log("init " + delay);
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				ready = true;
				log("ready");
			}
		}, delay);
	}

	boolean ready() {
		return ready;
	}

	void showVideo() {
		log("show");
		isShow = true;
	}

	public void onPause() {
		log("onPause");
	}

	public void onResume() {
		log("onResume");
		isShow = false;
	}

	public void onDestroy() {
		log("onDestroy");
	}
}
