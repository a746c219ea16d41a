package com.lorsarel.gpg.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ProxyActivity extends Activity {

	public static final String EXTRA_ACTION = "GpgProxyActivityAction";
	public static final String EXTRA_CLASS_NAME = "GpgProxyActivityClassName";
	public static final String EXTRA_PACKAGE_NAME = "GpgProxyActivityPackageName";
	public static final String EXTRA_REQUEST_CODE = "GpgProxyActivityRequestCode";
	public static final String EXTRA_RESPONSE_CODE = "GpgProxyActivityResponseCode";
	public static final String EXTRA_RESULT = "GpgProxyActivityResult";

	/**
	 * Values sent under EXTRA_RESULT. A reader that defaults to 0 treats a missing result as
	 * RESULT_FAILED_TO_START.
	 */
	public static int RESULT_FAILED_TO_START = 0;
	public static int RESULT_CANCELED = 1;
	public static int RESULT_FINISHED = 2;

	/**
	 * Key under which the running flag is saved in onSaveInstanceState.
	 */
	private static final String  STATE_RUNNING =  "GpgProxyActivityRunning";
	private static final String TAG = "Gpg" + ProxyActivity.class.getSimpleName();
	private boolean running = false;



	/**
	 * ResolverResultReceiver calls this with null data when the user cancels and with the result
	 * intent when the activity finishes.
	 */
	public interface Callback {
		void onProxyActivityResult(int requestCode, int responseCode, Intent data);
	}

	protected void onCreate(Bundle savedInstanceState) {

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The flag is written after the superclass has saved its own state.
		outState.putBoolean(STATE_RUNNING, running);
	}

	public static void setCallback(Context context, Callback callback) {

	}

	public static void startForResult(Context context, Intent intent, int requestCode) {

	}

	public static void start(Context context, Intent intent) {

	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}
}
