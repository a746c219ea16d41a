/*
 * Receives the result of an achievements load started by GamesScope.loadAchievements. The buffer
 * is kept on the scope only when the status is STATUS_OK, and the status code is reported under
 * "onAchievementsLoaded" either way.
 */
package com.lorsarel.gpg.android;

import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;

class AchievementsLoadedListener implements OnAchievementsLoadedListener {
	
	final GamesScope scope;
	
	AchievementsLoadedListener(GamesScope scope) {
		this.scope = scope;
	}

	public void onAchievementsLoaded(int statusCode, AchievementBuffer achievements) {
		if (statusCode == GamesClient.STATUS_OK) {
			scope.achievements = achievements;
		}
		scope.container.unitySendStatus("onAchievementsLoaded", statusCode);				
	}
}
