package com.google.android.gms.games.multiplayer.realtime;

/**
 * Stand-in for Play services' real-time message received callback.
 */
public interface RealTimeMessageReceivedListener {
	void onRealTimeMessageReceived(RealTimeMessage message);
}
