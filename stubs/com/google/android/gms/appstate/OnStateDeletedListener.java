package com.google.android.gms.appstate;

/**
 * Stand-in for Play services' cloud save deleted callback.
 */
public interface OnStateDeletedListener {
	void onStateDeleted(int statusCode, int stateKey);
}
