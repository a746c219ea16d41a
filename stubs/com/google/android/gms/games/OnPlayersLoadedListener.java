package com.google.android.gms.games;

/**
 * Stand-in for Play services' players loaded callback.
 */
public interface OnPlayersLoadedListener {
	void onPlayersLoaded(int statusCode, PlayerBuffer players);
}
