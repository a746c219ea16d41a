package com.google.android.gms.games.multiplayer.realtime;

import java.io.Serializable;

/**
 * Stand-in for Play services' real-time room: its id, as the stand-in's server gave it.
 */
public final class Room implements Serializable {
	private final String roomId;

	public Room(String roomId) {
		this.roomId = roomId;
	}

	public String getRoomId() {
		return roomId;
	}
}
