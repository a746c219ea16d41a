/*
 * Starts another activity for a caller and reports that activity's result as a local ACTION_SEND
 * broadcast. startForResult packs the target's action, component and request code into extras of
 * an intent for ProxyActivity. onCreate rebuilds the target intent from those extras and starts it
 * for result. onActivityResult, or a failed start, calls sendResult, which broadcasts the outcome
 * category with the request and response codes and then finishes. The running flag survives
 * recreation, so the target is not started twice.
 */
package com.lorsarel.gpg.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

public class ProxyActivity extends Activity {

	public static final String EXTRA_ACTION = "GpgProxyActivityAction";
	public static final String EXTRA_CLASS_NAME = "GpgProxyActivityClassName";
	public static final String EXTRA_PACKAGE_NAME = "GpgProxyActivityPackageName";
	public static final String EXTRA_REQUEST_CODE = "GpgProxyActivityRequestCode";
	public static final String EXTRA_RESPONSE_CODE = "GpgProxyActivityResponseCode";
	public static final String EXTRA_RESULT = "GpgProxyActivityResult";

	/**
	 * Outcome categories put under EXTRA_RESULT: FAILED_TO_START when no activity matches,
	 * CANCELED for an Activity.RESULT_CANCELED response, FINISHED for any other response.
	 */
	public static int RESULT_FAILED_TO_START = 0;
	public static int RESULT_CANCELED = 1;
	public static int RESULT_FINISHED = 2;

	private static final String  STATE_RUNNING =  "GpgProxyActivityRunning";
	private static final String TAG = "Gpg" + ProxyActivity.class.getSimpleName();
	/**
	 * True from a successful start until onActivityResult.
	 */
	private boolean running = false;



	public interface Callback {
		void onProxyActivityResult(int requestCode, int responseCode, Intent data);
	}

	/**
	 * Opens the screen wrapped in the extras, once: a recreated activity whose screen is still
	 * running only waits for its result.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			running = savedInstanceState.getBoolean(STATE_RUNNING, false);
		}
		if (running) {
			return;
		}
		Intent extras = getIntent();
		Intent screen = new Intent(extras.getStringExtra(EXTRA_ACTION));
		// Copies every extra, including the proxy's own keys, into the target intent.
		screen.putExtras(extras);
		// An explicit class is set only when startForResult found a component; otherwise the
		// target is resolved by its action alone.
		if (extras.hasExtra(EXTRA_CLASS_NAME)) {
			screen.setClassName(extras.getStringExtra(EXTRA_PACKAGE_NAME), extras.getStringExtra(EXTRA_CLASS_NAME));
		}
		int requestCode = extras.getIntExtra(EXTRA_REQUEST_CODE, 0);
		try {
			startActivityForResult(screen, requestCode);
			running = true;
		} catch (ActivityNotFoundException e) {
			// The failure is reported with Activity.RESULT_CANCELED as the response code, and
			// running stays false.
			sendResult(RESULT_FAILED_TO_START, requestCode, Activity.RESULT_CANCELED, null);
		}
	}

	/**
	 * Broadcasts the outcome as ResolverResultReceiver reads it, then finishes.
	 */
	private void sendResult(int result, int requestCode, int responseCode, Intent data) {
		// A result intent from the target is reused, so its extras travel with the broadcast. Its
		// action is overwritten with ACTION_SEND so that the registered receivers' filters match.
		Intent intent = data == null ? new Intent() : data;
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(EXTRA_RESULT, result);
		intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
		intent.putExtra(EXTRA_RESPONSE_CODE, responseCode);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		finish();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(STATE_RUNNING, running);
	}

	/**
	 * Each call registers one more receiver. That receiver gets every local ACTION_SEND broadcast
	 * in the app, not only ProxyActivity's.
	 */
	public static void setCallback(Context context, Callback callback) {
		LocalBroadcastManager.getInstance(context).registerReceiver(new ProxyResultReceiver(callback),
				new IntentFilter(Intent.ACTION_SEND));
	}

	/**
	 * Opens ProxyActivity, which opens the screen of intent for its result under requestCode.
	 */
	public static void startForResult(Context context, Intent intent, int requestCode) {
		Intent proxy = new Intent(context, ProxyActivity.class);
		proxy.putExtras(intent);
		// putExtras copies only extras, so the action and component are carried as separate extras
		// and rebuilt in onCreate.
		proxy.putExtra(EXTRA_ACTION, intent.getAction());
		ComponentName component = intent.getComponent();
		if (component != null) {
			proxy.putExtra(EXTRA_PACKAGE_NAME, component.getPackageName());
			proxy.putExtra(EXTRA_CLASS_NAME, component.getClassName());
		}
		proxy.putExtra(EXTRA_REQUEST_CODE, requestCode);
		context.startActivity(proxy);
	}

	/**
	 * A screen whose result nobody reads: its outcome is broadcast under request code 0.
	 */
	public static void start(Context context, Intent intent) {
		startForResult(context, intent, 0);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cleared before sendResult finishes the activity. For example, RESULT_OK maps to
		// RESULT_FINISHED, while RESULT_CANCELED maps to this class's RESULT_CANCELED.
		running = false;
		sendResult(resultCode == Activity.RESULT_CANCELED ? RESULT_CANCELED : RESULT_FINISHED,
				requestCode, resultCode, data);
	}
}
