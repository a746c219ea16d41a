/*
 * Receives the result of GamesScope.loadTopScores together with the span and collection it was
 * requested with. On STATUS_OK all four score fields are written together, so they always describe
 * one load.
 */
package com.lorsarel.gpg.android;

import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;

class LeaderboardScoresLoadedListener implements OnLeaderboardScoresLoadedListener {
	
	final GamesScope scope;
	final int span;
	final int collection;
	
	LeaderboardScoresLoadedListener(GamesScope scope, int span, int collection) {
		this.scope = scope;
		this.span = span;
		this.collection = collection;
	}

	@Override
	public void onLeaderboardScoresLoaded(int statusCode, LeaderboardBuffer leaderboard, LeaderboardScoreBuffer scores) {
		scope.loadingScores = false;
		// A failure leaves the previous scores, span and collection in place, and Unity still gets
		// the status code.
		if (statusCode == GamesClient.STATUS_OK) {
			scope.leaderboardScoresSpan = span;
			scope.leaderboardScoresCollection = collection;
			scope.leaderboardScoresSource = leaderboard;
			scope.leaderboardScoresData = scores;
		}		
		scope.container.unitySendStatus("onLeaderboardScoresLoaded", statusCode);				
	}
}
