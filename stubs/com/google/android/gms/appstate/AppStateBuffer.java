package com.google.android.gms.appstate;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

/**
 * Stand-in for Play services' cloud save (state keys) buffer (see DataBuffer).
 */
public final class AppStateBuffer extends DataBuffer<Integer> {
	public AppStateBuffer(List<Integer> items) {
		super(items);
	}
}
