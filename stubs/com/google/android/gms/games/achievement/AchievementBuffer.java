package com.google.android.gms.games.achievement;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

/**
 * Stand-in for Play services' achievement (achievement ids) buffer (see DataBuffer).
 */
public final class AchievementBuffer extends DataBuffer<String> {
	public AchievementBuffer(List<String> items) {
		super(items);
	}
}
