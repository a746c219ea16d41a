package com.google.android.gms.games.multiplayer;

/**
 * Stand-in for Play services' invitations loaded callback.
 */
public interface OnInvitationsLoadedListener {
	void onInvitationsLoaded(int statusCode, InvitationBuffer invitations);
}
