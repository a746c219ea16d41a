package com.google.android.gms.games.multiplayer;

import java.io.Serializable;

/**
 * Stand-in for Play services' room invitation: its id.
 */
public final class Invitation implements Serializable {
	private final String invitationId;

	public Invitation(String invitationId) {
		this.invitationId = invitationId;
	}

	public String getInvitationId() {
		return invitationId;
	}
}
