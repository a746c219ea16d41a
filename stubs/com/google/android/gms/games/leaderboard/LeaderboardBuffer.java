package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

/**
 * Stand-in for Play services' leaderboard (leaderboard ids) buffer (see DataBuffer).
 */
public final class LeaderboardBuffer extends DataBuffer<String> {
	public LeaderboardBuffer(List<String> items) {
		super(items);
	}
}
