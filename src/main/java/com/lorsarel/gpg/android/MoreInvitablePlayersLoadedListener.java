/*
 * Receives a further page from GamesScope.loadMoreInvitablePlayers, and on STATUS_OK it replaces
 * the scope's invitablePlayers buffer. It reports under its own event name, so callers can tell it
 * from the first page.
 */
package com.lorsarel.gpg.android;

import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.OnPlayersLoadedListener;
import com.google.android.gms.games.PlayerBuffer;

class MoreInvitablePlayersLoadedListener implements OnPlayersLoadedListener {

	final GamesScope scope;
	
	MoreInvitablePlayersLoadedListener(GamesScope scope) {
		this.scope = scope;
	}

	@Override
	public void onPlayersLoaded(int statusCode, PlayerBuffer players) {
		if (statusCode == GamesClient.STATUS_OK) {
			scope.invitablePlayers = players;
		}
		scope.container.unitySendStatus("onMoreInvitablePlayersLoaded", statusCode);				
	}
}
