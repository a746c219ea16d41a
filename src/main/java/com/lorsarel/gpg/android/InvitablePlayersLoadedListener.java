/*
 * Receives the first page from GamesScope.loadInvitablePlayers and stores it as the scope's
 * invitable players only on STATUS_OK. The status is reported under "onInvitablePlayersLoaded"
 * whether or not the load succeeded.
 */
package com.lorsarel.gpg.android;

import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.OnPlayersLoadedListener;
import com.google.android.gms.games.PlayerBuffer;

class InvitablePlayersLoadedListener implements OnPlayersLoadedListener {	
	
	final GamesScope scope;
	
	InvitablePlayersLoadedListener(GamesScope scope) {
		this.scope = scope;
	}

	@Override
	public void onPlayersLoaded(int statusCode, PlayerBuffer players) {
		if (statusCode == GamesClient.STATUS_OK) {
			scope.invitablePlayers = players;
		}
		scope.container.unitySendStatus("onInvitablePlayersLoaded", statusCode);				
	}
}
