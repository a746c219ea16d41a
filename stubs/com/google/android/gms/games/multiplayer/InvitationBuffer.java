package com.google.android.gms.games.multiplayer;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

/**
 * Stand-in for Play services' invitation buffer (see DataBuffer).
 */
public final class InvitationBuffer extends DataBuffer<Invitation> {
	public InvitationBuffer(List<Invitation> items) {
		super(items);
	}
}
