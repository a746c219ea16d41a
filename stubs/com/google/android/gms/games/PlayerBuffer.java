package com.google.android.gms.games;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

/**
 * Stand-in for Play services' player (player ids) buffer (see DataBuffer).
 */
public final class PlayerBuffer extends DataBuffer<String> {
	public PlayerBuffer(List<String> items) {
		super(items);
	}
}
