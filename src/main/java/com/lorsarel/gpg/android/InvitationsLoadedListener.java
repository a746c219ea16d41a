/*
 * Receives the result of GamesScope.loadInvitations. On STATUS_OK the invitation buffer replaces
 * the scope's previous one, and on any other status the old buffer stays. The status code is
 * reported under "onInvitationsLoaded" either way.
 */
package com.lorsarel.gpg.android;

import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.multiplayer.InvitationBuffer;
import com.google.android.gms.games.multiplayer.OnInvitationsLoadedListener;

class InvitationsLoadedListener implements OnInvitationsLoadedListener {

	final GamesScope scope;
	
	InvitationsLoadedListener(GamesScope scope) {
		this.scope = scope;
	}

	@Override
	public void onInvitationsLoaded(int statusCode, InvitationBuffer invitations) {
		if (statusCode == GamesClient.STATUS_OK) {
			scope.invitations = invitations;
		}
		scope.container.unitySendStatus("onInvitationsLoaded", statusCode);		
	}
}
