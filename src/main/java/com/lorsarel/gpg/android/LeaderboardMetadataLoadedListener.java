/*
 * Receives the result of GamesScope.loadLeaderboardMetadata and saves the leaderboard buffer to
 * the scope only when the status is STATUS_OK. It then reports that status under
 * "onLeaderboardMetadataLoaded", so a failed load leaves earlier metadata readable.
 */
package com.lorsarel.gpg.android;

import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardMetadataLoadedListener;

class LeaderboardMetadataLoadedListener implements OnLeaderboardMetadataLoadedListener {
		
	final GamesScope scope;
	
	LeaderboardMetadataLoadedListener(GamesScope scope) {
		this.scope = scope;
	}

	@Override
	public void onLeaderboardMetadataLoaded(int statusCode, LeaderboardBuffer leaderboards) {
		if (statusCode == GamesClient.STATUS_OK) {
			scope.leaderboards = leaderboards;
		}
		scope.container.unitySendStatus("onLeaderboardMetadataLoaded", statusCode);				
	}
}
