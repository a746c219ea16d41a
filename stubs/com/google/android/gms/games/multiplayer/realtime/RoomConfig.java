package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for Play services' room settings: the listeners, the invitation to accept, the
 * players to invite and the auto-match criteria.
 */
public final class RoomConfig {
	public final RoomUpdateListener roomUpdateListener;
	public final String invitationId;
	public final ArrayList<String> invitedPlayerIds;
	public final Bundle autoMatchCriteria;

	private RoomConfig(Builder builder) {
		roomUpdateListener = builder.roomUpdateListener;
		invitationId = builder.invitationId;
		invitedPlayerIds = builder.invitedPlayerIds;
		autoMatchCriteria = builder.autoMatchCriteria;
	}

	public static Builder builder(RoomUpdateListener listener) {
		return new Builder(listener);
	}

	public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers,
			long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt("min_automatch_players", minAutoMatchPlayers);
		criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
		criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
		return criteria;
	}

	public static final class Builder {
		private final RoomUpdateListener roomUpdateListener;
		private String invitationId;
		private final ArrayList<String> invitedPlayerIds = new ArrayList<String>();
		private Bundle autoMatchCriteria;

		private Builder(RoomUpdateListener listener) {
			roomUpdateListener = listener;
		}

		/**
		 * This listener and the message listener below are dropped, unlike Play services, which
		 * keeps both and calls them as the room changes and messages arrive.
		 */
		public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
			return this;
		}

		public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle criteria) {
			autoMatchCriteria = criteria;
			return this;
		}

		public Builder addPlayersToInvite(ArrayList<String> playerIds) {
			invitedPlayerIds.addAll(playerIds);
			return this;
		}

		public Builder setInvitationIdToAccept(String invitationId) {
			this.invitationId = invitationId;
			return this;
		}

		public RoomConfig build() {
			return new RoomConfig(this);
		}
	}
}
