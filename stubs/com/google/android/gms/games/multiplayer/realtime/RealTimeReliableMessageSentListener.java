package com.google.android.gms.games.multiplayer.realtime;

/**
 * Stand-in for Play services' reliable message sent callback.
 */
public interface RealTimeReliableMessageSentListener {
	void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
}
