package com.google.android.gms.games;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

/**
 * Stand-in for Play services' game (package names) buffer (see DataBuffer).
 */
public final class GameBuffer extends DataBuffer<String> {
	public GameBuffer(List<String> items) {
		super(items);
	}
}
