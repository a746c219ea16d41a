package com.google.android.gms.games.leaderboard;

/**
 * Stand-in for Play services' leaderboard scores loaded callback.
 */
public interface OnLeaderboardScoresLoadedListener {
	void onLeaderboardScoresLoaded(int statusCode, LeaderboardBuffer leaderboard, LeaderboardScoreBuffer scores);
}
