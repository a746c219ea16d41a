package com.google.android.gms.games.leaderboard;

/**
 * Stand-in for Play services' leaderboard metadata loaded callback.
 */
public interface OnLeaderboardMetadataLoadedListener {
	void onLeaderboardMetadataLoaded(int statusCode, LeaderboardBuffer leaderboards);
}
