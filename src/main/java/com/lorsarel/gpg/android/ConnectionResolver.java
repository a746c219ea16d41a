package com.lorsarel.gpg.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Helper activity for connection resolution. Results go to the Scope in
 * GpgAndroidAdapter.connectionResolver, or as a local ACTION_SEND broadcast when none is set.
 */
public class ConnectionResolver extends Activity {
	
	public final static String EXTRA_REQUEST_CODE = "ConnectionResolverRequestCode";
	public final static String EXTRA_RESPONSE_CODE = "ConnectionResolverResponseCode";
	public final static String EXTRA_RESULT = "ConnectionResolverResult";
		
	private static final String TAG = "Gpg" + ConnectionResolver.class.getSimpleName();
	
	/**
	 * Values sent in {@link #EXTRA_RESULT}
	 * 
	 * @see #RESULT_FINISH
	 * @see #RESULT_INCONSISTENCY
	 */
	public static int RESULT_INCONSISTENCY = 0;
	public static int RESULT_FINISH = 1;
		
	private static final String STATE_CONNECTING = "ConnectionResolverStateConnecting";
	
	/**
	 * Static, and also saved in instance state, so a recreated activity does not start a second
	 * resolution while one is pending.
	 */
	private static boolean connecting = false;
	
	private Scope scope = null;
		
	
	/* 
	 * (non-Javadoc)
	 * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
	 */
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		// Cleared first so a later onStart may begin a new resolution.
		connecting = false;

		// With no scope the result is broadcast with RESULT_FINISH plus both codes. A null
		// intent is replaced by an empty one.
		if (scope == null) {
			if (intent == null) { 
				intent = new Intent(); 
			}
			intent.setAction(Intent.ACTION_SEND);
			intent.putExtra(EXTRA_RESULT, RESULT_FINISH);
			intent.putExtra(EXTRA_REQUEST_CODE, requestCode);
			intent.putExtra(EXTRA_RESPONSE_CODE, responseCode);
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);			
		} else {
			scope.onConectionResolverResult(requestCode, responseCode, intent);
		}
		
		finish();
		
		return;
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {				
		scope = GpgAndroidAdapter.connectionResolver;
		if (scope == null) {
			// The flag is restored from saved state only when no scope is available.
			if ((savedInstanceState != null) ) {
				connecting = savedInstanceState.getBoolean(STATE_CONNECTING, false); 
			}
		}
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(STATE_CONNECTING, connecting);
	}		
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// With no scope and nothing pending there is nothing to resolve, so RESULT_INCONSISTENCY
		// is broadcast and the activity closes.
		if (! connecting) {
			if (scope == null) {			
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.putExtra(EXTRA_RESULT, RESULT_INCONSISTENCY);
				LocalBroadcastManager.getInstance(this).sendBroadcast(intent);				
				finish();				
			} else {
				connecting = true;
				scope.onConectionResolverCreate(this);
			}
		}
	}			
}
