/*
 * Achievements, leaderboards, scores and invitable players always load empty here, whereas Play
 * services returns the game's configured ones and real players.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.PlayServicesClient;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.leaderboard.OnLeaderboardMetadataLoadedListener;
import com.google.android.gms.games.leaderboard.OnLeaderboardScoresLoadedListener;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationBuffer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.OnInvitationsLoadedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeReliableMessageSentListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play services' games client and the game's server behind it. Its server holds no
 * achievements, leaderboards, scores or other players; it knows the invitations it received
 * (receiveInvitation, what the server pushes), the rooms it made and the messages it sent. Every
 * load answers its listener on the main thread with status STATUS_OK, every screen is a plain
 * intent with its own action, and sign-in is PlayServicesClient's.
 */
public class GamesClient extends PlayServicesClient {
	public static final int STATUS_OK = 0;
	public static final int STATUS_REAL_TIME_MESSAGE_SEND_FAILED = -1;
	public static final String EXTRA_PLAYERS = "players";
	public static final String EXTRA_INVITATION = "invitation";
	public static final String EXTRA_ROOM = "room";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboard_id";
	public static final String EXTRA_MIN_PLAYERS = "min_players";
	public static final String EXTRA_MAX_PLAYERS = "max_players";

	private final List<Invitation> invitations = new ArrayList<Invitation>();
	private OnInvitationReceivedListener invitationListener;
	private int rooms;
	private int tokens;

	private GamesClient(Builder builder) {
		super(builder);
	}

	public static final class Builder extends PlayServicesClient.Builder {
		public Builder(Context context, ConnectionCallbacks callbacks,
				OnConnectionFailedListener failedListener) {
			super(context, callbacks, failedListener);
		}

		public GamesClient create() {
			return new GamesClient(this);
		}
	}

	private Intent screen(String name) {
		log("screen " + name);
		return new Intent("com.google.android.gms.games." + name);
	}

	public Intent getAchievementsIntent() {
		return screen("SHOW_ACHIEVEMENTS");
	}

	public Intent getLeaderboardIntent(String leaderboardId) {
		return screen("SHOW_LEADERBOARD").putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
	}

	public Intent getAllLeaderboardsIntent() {
		return screen("SHOW_LEADERBOARDS");
	}

	public Intent getSelectPlayersIntent(int minPlayers, int maxPlayers) {
		return screen("SELECT_PLAYERS").putExtra(EXTRA_MIN_PLAYERS, minPlayers)
				.putExtra(EXTRA_MAX_PLAYERS, maxPlayers);
	}

	public Intent getRealTimeWaitingRoomIntent(Room room, int minParticipantsToStart) {
		return screen("SHOW_REAL_TIME_WAITING_ROOM").putExtra(EXTRA_ROOM, room)
				.putExtra(EXTRA_MIN_PLAYERS, minParticipantsToStart);
	}

	public Intent getInvitationInboxIntent() {
		return screen("SHOW_INVITATIONS");
	}

	/**
	 * Answers with this app's package name in place of the game metadata that Play services
	 * returns.
	 */
	public void loadGame(final OnGamesLoadedListener listener) {
		log("loadGame");
		final List<String> games = new ArrayList<String>();
		games.add(context.getPackageName());
		answer(() -> listener.onGamesLoaded(STATUS_OK, new GameBuffer(games)));
	}

	public void loadAchievements(final OnAchievementsLoadedListener listener, boolean forceReload) {
		log("loadAchievements");
		answer(() -> listener.onAchievementsLoaded(STATUS_OK, new AchievementBuffer(new ArrayList<String>())));
	}

	public void loadLeaderboardMetadata(final OnLeaderboardMetadataLoadedListener listener, boolean forceReload) {
		log("loadLeaderboardMetadata");
		answer(() -> listener.onLeaderboardMetadataLoaded(STATUS_OK, new LeaderboardBuffer(new ArrayList<String>())));
	}

	private void loadScores(String kind, final OnLeaderboardScoresLoadedListener listener,
			String leaderboardId, int span, int collection, int maxResults) {
		log(kind + " " + leaderboardId + " span " + span + " collection " + collection + " max " + maxResults);
		final List<String> leaderboard = new ArrayList<String>();
		leaderboard.add(leaderboardId);
		answer(() -> listener.onLeaderboardScoresLoaded(STATUS_OK, new LeaderboardBuffer(leaderboard),
				new LeaderboardScoreBuffer(new ArrayList<String>())));
	}

	public void loadTopScores(OnLeaderboardScoresLoadedListener listener, String leaderboardId,
			int span, int collection, int maxResults) {
		loadScores("loadTopScores", listener, leaderboardId, span, collection, maxResults);
	}

	public void loadPlayerCenteredScores(OnLeaderboardScoresLoadedListener listener,
			String leaderboardId, int span, int collection, int maxResults) {
		loadScores("loadPlayerCenteredScores", listener, leaderboardId, span, collection, maxResults);
	}

	public void loadInvitablePlayers(final OnPlayersLoadedListener listener, int pageSize, boolean forceReload) {
		log("loadInvitablePlayers " + pageSize);
		answer(() -> listener.onPlayersLoaded(STATUS_OK, new PlayerBuffer(new ArrayList<String>())));
	}

	public void loadMoreInvitablePlayers(final OnPlayersLoadedListener listener, int pageSize) {
		log("loadMoreInvitablePlayers " + pageSize);
		answer(() -> listener.onPlayersLoaded(STATUS_OK, new PlayerBuffer(new ArrayList<String>())));
	}

	public void loadInvitations(final OnInvitationsLoadedListener listener) {
		log("loadInvitations");
		final List<Invitation> loaded = new ArrayList<Invitation>(invitations);
		answer(() -> listener.onInvitationsLoaded(STATUS_OK, new InvitationBuffer(loaded)));
	}

	public void registerInvitationListener(OnInvitationReceivedListener listener) {
		log("registerInvitationListener");
		invitationListener = listener;
	}

	/** What the server pushes when another player invites this one. */
	public void receiveInvitation(final Invitation invitation) {
		log("receiveInvitation " + invitation.getInvitationId());
		invitations.add(invitation);
		if (invitationListener != null) {
			answer(() -> invitationListener.onInvitationReceived(invitation));
		}
	}

	private void removeInvitation(String invitationId) {
		invitations.removeIf(invitation -> invitation.getInvitationId().equals(invitationId));
	}

	public void declineRoomInvitation(String invitationId) {
		log("declineRoomInvitation " + invitationId);
		removeInvitation(invitationId);
	}

	public void dismissRoomInvitation(String invitationId) {
		log("dismissRoomInvitation " + invitationId);
		removeInvitation(invitationId);
	}

	/**
	 * Here, as in joinRoom, only the create or join answer comes; no peer ever connects and
	 * onRoomConnected is never called, unlike Play services, which calls it once the room's
	 * participants connect.
	 */
	public void createRoom(final RoomConfig config) {
		final Room room = new Room("room" + ++rooms);
		log("createRoom " + room.getRoomId() + " inviting " + config.invitedPlayerIds
				+ " auto-match " + config.autoMatchCriteria);
		answer(() -> config.roomUpdateListener.onRoomCreated(STATUS_OK, room));
	}

	public void joinRoom(final RoomConfig config) {
		final Room room = new Room("room" + ++rooms);
		log("joinRoom " + room.getRoomId() + " accepting " + config.invitationId);
		removeInvitation(config.invitationId);
		answer(() -> config.roomUpdateListener.onJoinedRoom(STATUS_OK, room));
	}

	public void leaveRoom(final RoomUpdateListener listener, final String roomId) {
		log("leaveRoom " + roomId);
		answer(() -> listener.onLeftRoom(STATUS_OK, roomId));
	}

	/**
	 * Checks only this client's connection and delivers the bytes to no one, unlike Play services,
	 * which sends them to the room's peers.
	 */
	private int send(String what) {
		log(what);
		return isConnected() ? STATUS_OK : STATUS_REAL_TIME_MESSAGE_SEND_FAILED;
	}

	public int sendUnreliableRealTimeMessage(byte[] data, String roomId, String recipientParticipantId) {
		return send("sendUnreliableRealTimeMessage " + data.length + " bytes to " + recipientParticipantId + " in " + roomId);
	}

	public int sendUnreliableRealTimeMessage(byte[] data, String roomId, List<String> recipientParticipantIds) {
		return send("sendUnreliableRealTimeMessage " + data.length + " bytes to " + recipientParticipantIds + " in " + roomId);
	}

	public int sendUnreliableRealTimeMessageToAll(byte[] data, String roomId) {
		return send("sendUnreliableRealTimeMessageToAll " + data.length + " bytes in " + roomId);
	}

	public int sendReliableRealTimeMessage(final RealTimeReliableMessageSentListener listener,
			byte[] data, String roomId, final String recipientParticipantId) {
		if (send("sendReliableRealTimeMessage " + data.length + " bytes to " + recipientParticipantId
				+ " in " + roomId) != STATUS_OK) {
			return STATUS_REAL_TIME_MESSAGE_SEND_FAILED;
		}
		// The sent callback comes with STATUS_OK at once, without any delivery; Play services
		// reports it after delivery and can report a failure.
		final int token = ++tokens;
		answer(() -> listener.onRealTimeMessageSent(STATUS_OK, token, recipientParticipantId));
		return token;
	}
}
