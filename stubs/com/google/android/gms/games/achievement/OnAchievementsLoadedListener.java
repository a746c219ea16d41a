package com.google.android.gms.games.achievement;

/**
 * Stand-in for Play services' achievements loaded callback.
 */
public interface OnAchievementsLoadedListener {
	void onAchievementsLoaded(int statusCode, AchievementBuffer achievements);
}
