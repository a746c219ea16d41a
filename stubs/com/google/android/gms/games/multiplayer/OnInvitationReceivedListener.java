package com.google.android.gms.games.multiplayer;

/**
 * Stand-in for Play services' invitation received callback.
 */
public interface OnInvitationReceivedListener {
	void onInvitationReceived(Invitation invitation);
}
