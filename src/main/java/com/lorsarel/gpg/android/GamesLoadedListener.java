/*
 * Receives the result of GamesScope.loadGame. The game buffer is stored on the scope only on
 * STATUS_OK, so an earlier buffer survives a failure, and the status is reported under
 * "onGamesLoaded".
 */
package com.lorsarel.gpg.android;

import com.google.android.gms.games.GameBuffer;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.OnGamesLoadedListener;

class GamesLoadedListener implements OnGamesLoadedListener {

	final GamesScope scope;
	
	GamesLoadedListener(GamesScope scope) {
		this.scope = scope;
	}

	@Override
	public void onGamesLoaded(int statusCode, GameBuffer games) {
		if (statusCode == GamesClient.STATUS_OK) {
			scope.games = games;
		}
		scope.container.unitySendStatus("onGamesLoaded", statusCode);				
	}
}
