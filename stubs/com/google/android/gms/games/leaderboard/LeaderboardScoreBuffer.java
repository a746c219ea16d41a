package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

/**
 * Stand-in for Play services' leaderboard score (player ids) buffer (see DataBuffer).
 */
public final class LeaderboardScoreBuffer extends DataBuffer<String> {
	public LeaderboardScoreBuffer(List<String> items) {
		super(items);
	}
}
