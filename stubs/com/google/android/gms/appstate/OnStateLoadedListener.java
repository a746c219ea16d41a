package com.google.android.gms.appstate;

/**
 * Stand-in for Play services' cloud save loaded and conflict callback.
 */
public interface OnStateLoadedListener {
	void onStateLoaded(int statusCode, int stateKey, byte[] localData);

	void onStateConflict(int stateKey, String resolvedVersion, byte[] localData, byte[] serverData);
}
