package com.google.android.gms.games.multiplayer.realtime;

/**
 * Stand-in for Play services' real-time message: who sent it, and its bytes.
 */
public final class RealTimeMessage {
	/**
	 * Kept but never readable: there is no getSenderParticipantId, which Play services has.
	 */
	private final String senderParticipantId;
	private final byte[] messageData;

	public RealTimeMessage(String senderParticipantId, byte[] messageData) {
		this.senderParticipantId = senderParticipantId;
		this.messageData = messageData;
	}

	public byte[] getMessageData() {
		return messageData;
	}
}
