package com.google.android.gms.appstate;

/**
 * Stand-in for Play services' cloud save list loaded callback.
 */
public interface OnStateListLoadedListener {
	void onStateListLoaded(int statusCode, AppStateBuffer states);
}
