package com.google.android.gms.games;

/**
 * Stand-in for Play services' games loaded callback.
 */
public interface OnGamesLoadedListener {
	void onGamesLoaded(int statusCode, GameBuffer games);
}
