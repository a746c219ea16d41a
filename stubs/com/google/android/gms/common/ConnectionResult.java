package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

/**
 * Stand-in for Play services' connection result: SIGN_IN_REQUIRED has a resolution, the sign-in
 * screen, and opening it signs the player in (see PlayServicesClient).
 */
public class ConnectionResult {
	public static final int SUCCESS = 0;
	public static final int SIGN_IN_REQUIRED = 4;
	public static final String ACTION_SIGN_IN = "com.google.android.gms.SIGN_IN";

	private final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public boolean hasResolution() {
		return errorCode == SIGN_IN_REQUIRED;
	}

	public void startResolutionForResult(Activity activity, int requestCode)
			throws IntentSender.SendIntentException {
		if (!hasResolution()) {
			throw new IntentSender.SendIntentException("no resolution for " + errorCode);
		}
		Log.i("ConnectionResult", "sign-in screen, request " + requestCode);
		// Signs in at once; Play services waits for the player to finish the screen.
		PlayServicesClient.signedIn = true;
		activity.startActivityForResult(new Intent(ACTION_SIGN_IN), requestCode);
	}
}
