package com.google.android.gms.common.data;

import java.util.List;

/**
 * Stand-in for Play services' data buffers: a read-only list of what the stand-in's server
 * answered.
 */
public class DataBuffer<T> {
	/**
	 * Holds the caller's list and has no close(), unlike Play services buffers, which must be
	 * closed.
	 */
	private final List<T> items;

	public DataBuffer(List<T> items) {
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public T get(int position) {
		return items.get(position);
	}
}
