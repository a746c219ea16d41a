/*
 * Wraps a GamesClient for achievements, leaderboards, invitations and real-time rooms, and relays
 * each asynchronous result to the container by event name. Request methods return false when the
 * client is not connected and otherwise start the call. Results land in package fields through the
 * listener classes, or in private fields through this class's own callbacks, and getters expose
 * them afterwards. Screens that return data start through ProxyActivity with a request code and
 * come back through onProxyActivityResult. Room events pass through a RoomListener, which records
 * the room id that incoming messages are tagged with.
 */
package com.lorsarel.gpg.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.games.GameBuffer;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationBuffer;
import com.google.android.gms.games.multiplayer.OnInvitationReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeReliableMessageSentListener;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registered in three places: as ProxyActivity's callback in the constructor, as the invitation
 * listener on connect, and as the RoomUpdateListener passed to leaveRoom.
 */
public class GamesScope extends Scope implements ProxyActivity.Callback, OnInvitationReceivedListener, RoomUpdateListener {

    // Activity request codes
    private static final int REQUEST_SHOW_SELECT_PLAYERS = 8220;
    /**
     * Request codes are consecutive from 8220 (8221 for the inbox, 8222 for the waiting room).
     * onProxyActivityResult tells the screens apart by them, so they must stay distinct.
     */
    private static final int REQUEST_SHOW_INVITATION_INBOX = REQUEST_SHOW_SELECT_PLAYERS + 1;
    private static final int REQUEST_SHOW_REALTIME_WAITING_ROOM = REQUEST_SHOW_INVITATION_INBOX + 1;
	
    private static final String TAG = "Gpg" + GamesScope.class.getSimpleName();
    
    // AchievementsScope
    AchievementBuffer achievements;
    
    // Games
    GameBuffer games;
    
    /**
     * Player ids picked in the select-players screen; null after a cancelled or failed selection.
     */
    private ArrayList<String> selectedPlayers;
	
	// Invitation API
    private Invitation selectedInvitation;
	
	InvitationBuffer invitations;
	PlayerBuffer invitablePlayers;		
	
	/**
	 * Set true when a score load starts and false as soon as either scores listener fires,
	 * whatever its status.
	 */
	boolean loadingScores = false;
	/**
	 * Span and collection of the last successful score load, written together with
	 * leaderboardScoresSource and leaderboardScoresData so that all four describe one load.
	 */
	int leaderboardScoresSpan;
    int leaderboardScoresCollection;
    LeaderboardBuffer leaderboardScoresSource;
	LeaderboardScoreBuffer leaderboardScoresData;
	
    LeaderboardBuffer leaderboards;
    
	/**
	 * Last invitation pushed by onInvitationReceived; each new one replaces it.
	 */
	private Invitation receivedInvitation;	
    
	/**
	 * Room returned by the waiting room screen on RESULT_OK with data, otherwise null.
	 */
	private Room realtimeWaitingRoom;
	private Room connectedRoom;
	/**
	 * createdRoom and joinedRoom change only on a successful create or join, and nothing in this
	 * class clears them when a room is left.
	 */
	private Room createdRoom;
	private Room joinedRoom;
	/**
	 * Room and participant ids of the latest room status event. The ids are null for events that
	 * carry none.
	 */
	private List<String> statusUpdatedParticipantIds;
	private Room statusUpdatedRoom;
	/**
	 * Only the newest real-time message is kept; each arrival replaces the one before.
	 */
	private RealTimeMessage receivedMessage;
	
    private GamesClient client;
        
	public GamesScope(GpgAndroidAdapter container) {
		super(container);
		// The scope serves as both connection callback and failure listener for the builder, and
		// the built client is then handed to the base class.
		client = new GamesClient.Builder(UnityPlayer.currentActivity, this, this).create();
		setBaseClient(client);
		// Registers this scope with ProxyActivity for the current activity, which is how
		// onProxyActivityResult is reached for screens started with startForResult.
		ProxyActivity.setCallback(UnityPlayer.currentActivity, this);
	}	
	
	private RoomConfig.Builder makeBasicRoomConfigBuilder() {
		// One RoomListener serves as update, status and message listener, so all three share the
		// same tracked room id.
		RoomListener listener = new RoomListener(this);
		RoomConfig.Builder builder = RoomConfig.builder(listener);
		builder.setRoomStatusUpdateListener(listener);
		builder.setMessageReceivedListener(listener);

		return builder;
	}		

	// Tracks the current room id and forwards room events to the scope
	private class RoomListener implements RealTimeMessageReceivedListener,             
	RoomStatusUpdateListener,
	RoomUpdateListener {
		
		/**
		 * Last non-empty room id seen in any room event, null until the first one.
		 * onRealTimeMessageReceived passes it on because that callback gets no Room.
		 */
		private String _roomId;
		private GamesScope _scope;

		public RoomListener(GamesScope scope) {
			_scope=scope;
		}

		private void updateRoomId(Room room) {
			// Null rooms and null or empty ids are ignored, so a later event cannot erase a known
			// id.
			if(room!=null) {
				String id = room.getRoomId();
				if(id != null && id.length()>0) {  			
					_roomId = id;
				}
			}
		}
		
	@Override
	public void onConnectedToRoom(Room room) {
		updateRoomId(room);
		_scope.onConnectedToRoom(room);
		}
		
	@Override
	public void onDisconnectedFromRoom(Room room) {
		updateRoomId(room);
		_scope.onDisconnectedFromRoom(room);
		}
		
		@Override
 			public void onJoinedRoom(int statusCode,Room room) {
 				updateRoomId(room);
				_scope.onJoinedRoom(statusCode,room);
 			}
 		
		@Override
			public void onLeftRoom(int statusCode,String roomId) {
				_scope.onLeftRoom(statusCode,roomId);
			}
		
		/**
		 * Peer-to-peer events are dropped and reach neither the scope nor Unity.
		 */
		@Override
		public void onP2PConnected(String participantId) {}
		
		@Override
		public void onP2PDisconnected(String participantId) {}
		
		@Override
		public void onPeerDeclined(Room room, List<String> participantIds) {
			updateRoomId(room);
			_scope.onPeerDeclined(room, participantIds);
		}
		
		@Override
		public void onPeerInvitedToRoom(Room room, List<String> participantIds) {
			updateRoomId(room);
			_scope.onPeerInvitedToRoom(room, participantIds);
		}
		
		@Override
		public void onPeerJoined(Room room, List<String> participantIds) {
			updateRoomId(room);
			_scope.onPeerJoined(room, participantIds);
		}
		
		@Override
		public void onPeerLeft(Room room, List<String> participantIds) {
			updateRoomId(room);
			_scope.onPeerLeft(room, participantIds);
		}
		
		@Override
		public void onPeersConnected(Room room, List<String> participantIds) {
			updateRoomId(room);
			_scope.onPeersConnected(room, participantIds);
		}
		
		@Override
		public void onPeersDisconnected(Room room, List<String> participantIds) {
			updateRoomId(room);
			_scope.onPeersDisconnected(room, participantIds);
		}
		
		@Override
		public void onRealTimeMessageReceived(RealTimeMessage msg) {
			_scope.onRealTimeMessageReceived(_roomId, msg);
		}
		
		@Override
		public void onRoomAutoMatching(Room room) {
			updateRoomId(room);
			_scope.onRoomAutoMatching(room);
		}
		
		@Override
		public void onRoomConnected(int statusCode,Room room) {
			updateRoomId(room);
			_scope.onRoomConnected(statusCode, room);
		}
		
		@Override
		public void onRoomConnecting(Room room) {
			updateRoomId(room);
			_scope.onRoomConnecting(room);
		}
		
		@Override
		public void onRoomCreated(int statusCode,Room room) {
			updateRoomId(room);
        	_scope.onRoomCreated(statusCode, room);
		}

	}

	/**
	 * A screen's result: the chosen players, the chosen invitation or the waiting room's room are
	 * kept only on RESULT_OK with data, and Unity gets the response code either way.
	 */
	public void onProxyActivityResult(int requestCode, int responseCode, Intent data) {
		boolean ok = responseCode == Activity.RESULT_OK && data != null;
		// Any other request code falls through without storing or sending anything.
		if (requestCode == REQUEST_SHOW_SELECT_PLAYERS) {
			selectedPlayers = ok ? data.getStringArrayListExtra(GamesClient.EXTRA_PLAYERS) : null;
			container.unitySendStatus("onSelectPlayersResult", responseCode);
		} else if (requestCode == REQUEST_SHOW_INVITATION_INBOX) {
			selectedInvitation = ok ? (Invitation) data.getSerializableExtra(GamesClient.EXTRA_INVITATION) : null;
			container.unitySendStatus("onInvitationInboxResult", responseCode);
		} else if (requestCode == REQUEST_SHOW_REALTIME_WAITING_ROOM) {
			realtimeWaitingRoom = ok ? (Room) data.getSerializableExtra(GamesClient.EXTRA_ROOM) : null;
			container.unitySendStatus("onRealTimeWaitingRoomResult", responseCode);
		}
	}

	// *** InvitationReceivedListener methods *** //
	@Override
	public void onInvitationReceived(Invitation invitation) {
		// Unity receives only the invitation id; the full Invitation is kept for
		// getReceivedInvitation.
		receivedInvitation = invitation;
		container.unitySendStatus("onInvitationReceived", invitation.getInvitationId());
	}
	
    // *** Intent methods *** //
	
	public boolean createRoom(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask, String[] invitedPlayerIds) {
		if (!client.isConnected()) {
			return false;
		} else {
			RoomConfig.Builder roomConfigBuilder = this.makeBasicRoomConfigBuilder();

			// Auto-match criteria are added only when either bound is positive; with both at 0 the
			// room relies on invited players alone. Example: 1, 3 and mask 0 asks for one to three
			// automatched players.
			if ((minAutoMatchPlayers > 0) || (maxAutoMatchPlayers > 0)) {
				Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(minAutoMatchPlayers, maxAutoMatchPlayers, exclusiveBitMask);
				roomConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
			}
			
			// A null or empty id array skips the invite list; otherwise the array is copied into
			// an ArrayList for the builder.
			if ((invitedPlayerIds != null) && (invitedPlayerIds.length > 0)) {
				roomConfigBuilder.addPlayersToInvite(new ArrayList<String>(Arrays.asList(invitedPlayerIds)));
			}
			
			RoomConfig roomConfig = roomConfigBuilder.build();
		                 
			// try to create the room				
			client.createRoom(roomConfig);
		}
		
		return true;
	}

	/**
	 * Accepts the invitation; the outcome arrives through onJoinedRoom.
	 */
	public boolean joinRoom(String invitationId) {
		if (!client.isConnected()) {
			return false;
		}
		// Each join gets a fresh RoomListener, wired the same way as in createRoom.
		client.joinRoom(makeBasicRoomConfigBuilder().setInvitationIdToAccept(invitationId).build());
		return true;
	}
		
	public void declineRoomInvitation(String invitationId) {
		// Decline and dismiss do nothing when disconnected and report no result either way.
		if(client.isConnected()) {    	
			client.declineRoomInvitation(invitationId);
		}
	}
	
	public void dismissRoomInvitation(String invitationId) {
		if(client.isConnected()) {    	
			client.dismissRoomInvitation(invitationId);
		}
	}
	
	public boolean leaveRoom(String roomId) {	
		if (!client.isConnected()) {
			return false;
		}
		// This scope, not a RoomListener, receives the leave result, so onLeftRoom reports
		// straight to Unity and the tracked room id stays as it was.
		client.leaveRoom(this, roomId);
		return true;
	}

	/**
	 * The unreliable sends skip the connection check and return the client's int result directly;
	 * no callback follows.
	 */
	public int sendUnreliableRealTimeMessage(byte[] data, final String roomId, String receiverParticipantID) {		
		return client.sendUnreliableRealTimeMessage(data, roomId, receiverParticipantID);
	}
	
	public int sendUnreliableRealTimeMessage(byte[] data, final String roomId, String[] receiverParticipantIDs) {			
		// receiverParticipantIDs must be non-null, since it is copied into a list before the send.
		ArrayList<String> receiverList = new ArrayList<String>(Arrays.asList(receiverParticipantIDs));
		return client.sendUnreliableRealTimeMessage(data, roomId, receiverList);
	}

	public int sendUnreliableRealTimeMessageToAll(byte[] data, final String roomId) {
		return client.sendUnreliableRealTimeMessageToAll(data, roomId);
	}
	
	public int sendReliableRealTimeMessage(byte[] data, final String roomId, String receiverParticipantID) {
		// The send result reaches Unity as "<result> <roomId> <token> <recipient>", e.g. "0 r1 7
		// p2". roomId is final so the listener can capture it.
		return client.sendReliableRealTimeMessage(new RealTimeReliableMessageSentListener() {					
			@Override
			public void onRealTimeMessageSent(int result, int tokenId, String recipientParticipantId) {					
				container.unitySendStatus("onRealTimeMessageSent", result + " " + roomId + " " + tokenId + " " + recipientParticipantId);
			}
		}, data, roomId, receiverParticipantID);
	}
	
    // *** Lifecycle *** //
    
	@Override
	public void onConnected(Bundle connectionHint) {
		// Invitations are listened for only from connect on, and the listener is registered before
		// the base class handles the connection.
		client.registerInvitationListener(this);
		super.onConnected(connectionHint);
	}
	
	@Override
	public void onDisconnected() {
		super.onDisconnected();
	}
	
	/**
	 * A room status event keeps its room and participant ids (null when the event has none) and
	 * tells Unity.
	 */
	private void onRoomStatusUpdated(String event, Room room, List<String> participantIds) {
		statusUpdatedRoom = room;
		statusUpdatedParticipantIds = participantIds;
		// Status events always report 0. The room and ids are read back through
		// getStatusUpdatedRoom and getStatusUpdatedParticipantIds.
		container.unitySendStatus(event, 0);
	}

	public void onRoomConnecting(Room room) {
		onRoomStatusUpdated("onRoomConnecting", room, null);
	}
	public void onRoomAutoMatching(Room room) {
		onRoomStatusUpdated("onRoomAutoMatching", room, null);
	}
	public void onRoomConnected(int statusCode, Room room) {
		// On failure connectedRoom keeps its previous value, but the status is still sent.
		if (statusCode == GamesClient.STATUS_OK) {
			connectedRoom = room;
		}
		container.unitySendStatus("onRoomConnected", statusCode);
	}
	public void onPeerInvitedToRoom(Room room, List<String> participantIds) {
		onRoomStatusUpdated("onPeerInvitedToRoom", room, participantIds);
	}
	public void onPeerDeclined(Room room, List<String> participantIds) {
		onRoomStatusUpdated("onPeerDeclined", room, participantIds);
	}
	public void onPeerJoined(Room room, List<String> participantIds) {
		onRoomStatusUpdated("onPeerJoined", room, participantIds);
	}
	public void onPeerLeft(Room room, List<String> participantIds) {
		onRoomStatusUpdated("onPeerLeft", room, participantIds);
	}
	public void onPeersConnected(Room room, List<String> participantIds) {
		onRoomStatusUpdated("onPeersConnected", room, participantIds);
	}
	public void onPeersDisconnected(Room room, List<String> participantIds) {
		onRoomStatusUpdated("onPeersDisconnected", room, participantIds);
	}
	public void onRealTimeMessageReceived(String roomId, RealTimeMessage message) {
		receivedMessage = message;
		// Unity gets the room id last recorded by RoomListener and reads the message itself
		// through getReceivedMessage.
		container.unitySendStatus("onRealTimeMessageReceived", roomId);
	}
	public void onLeftRoom(int statusCode, String roomId) {
		// The left room's id goes with the status, as "<status> <roomId>", and no room field is
		// cleared.
		container.unitySendStatus("onLeftRoom", statusCode + " " + roomId);
	}
	public void onJoinedRoom(int statusCode, Room room) {
		if (statusCode == GamesClient.STATUS_OK) {
			joinedRoom = room;
		}
		container.unitySendStatus("onJoinedRoom", statusCode);
	}
	public void onConnectedToRoom(Room room) {
		onRoomStatusUpdated("onConnectedToRoom", room, null);
	}
	public void onDisconnectedFromRoom(Room room) {
		onRoomStatusUpdated("onDisconnectedFromRoom", room, null);
	}
	public void onRoomCreated(int statusCode, Room createdRoom) {
		// Only a successful create replaces createdRoom, so after a failure getCreatedRoom still
		// returns the previous room. Unity receives the status either way. The creator is in the
		// room too, so it is also the joined room.
		if (statusCode == GamesClient.STATUS_OK) {
			this.createdRoom = createdRoom;	    
			joinedRoom = createdRoom;
		}		
		container.unitySendStatus("onRoomCreated", statusCode);					
	}
	
	@Override
	public void signOut() {
		client.signOut();
	}	
	
	// Load templates
	
	public boolean loadGame() {
		// The load methods store nothing themselves; the listener each one creates stores the
		// buffer on this scope and reports the status.
		if (!client.isConnected()) {
			return false;
		}
		client.loadGame(new GamesLoadedListener(this));
		return true;
	}
	
	public boolean loadAchievements() {
		if (!client.isConnected()) {
			return false;
		}
		// The false flag asks for data without forcing a reload, and loadLeaderboardMetadata
		// passes the same flag.
		client.loadAchievements(new AchievementsLoadedListener(this), false);
		return true;
	}	
    
	public boolean loadLeaderboardMetadata() {
		if (!client.isConnected()) {
			return false;
		}
		client.loadLeaderboardMetadata(new LeaderboardMetadataLoadedListener(this), false);
		return true;
	}    

	public boolean loadTopScores(String leaderboardId, int span, int collection, int maxResults) {
		if (!client.isConnected()) {
			return false;
		}
		// loadingScores is set before the call so it stays true until a scores listener runs.
		// Overlapping loads share this one flag, and the first result to arrive clears it.
		loadingScores = true;
		// Span and collection travel with the listener, so the stored values match the scores
		// returned rather than any later request.
		client.loadTopScores(new LeaderboardScoresLoadedListener(this, span, collection), leaderboardId, span, collection, maxResults);
		return true;
	}

	public boolean loadPlayerCenteredScores(String leaderboardId, int span, int collection, int maxResults) {
		if (!client.isConnected()) {
			return false;
		}
		loadingScores = true;
		// Player-centred scores use the Alt listener, which writes the same fields as
		// loadTopScores, so the two kinds of load overwrite each other.
		client.loadPlayerCenteredScores(new LeaderboardScoresLoadedAltListener(this, span, collection), leaderboardId, span, collection, maxResults);
		return true;
	}
	
	public boolean loadInvitations() {
		if (!client.isConnected()) {
			return false;
		}
		client.loadInvitations(new InvitationsLoadedListener(this));
		return true;
	}
	
	public boolean loadInvitablePlayers(int pageSize, boolean forceReload) {
		if (!client.isConnected()) {
			return false;
		}
		// The first page and later pages from loadMoreInvitablePlayers both write
		// invitablePlayers, so each load replaces the stored buffer rather than appending to it.
		client.loadInvitablePlayers(new InvitablePlayersLoadedListener(this), pageSize, forceReload);
		return true;
	}
	
	public boolean loadMoreInvitablePlayers(int pageSize) {
		if (!client.isConnected()) {
			return false;
		}
		client.loadMoreInvitablePlayers(new MoreInvitablePlayersLoadedListener(this), pageSize);
		return true;
	}	
	
	// Functions templates
	
	public boolean showAchievements() {
		if (!client.isConnected()) {
			return false;
		}
		// Achievement and leaderboard screens start without a request code, so nothing comes back
		// through onProxyActivityResult.
		ProxyActivity.start(UnityPlayer.currentActivity, client.getAchievementsIntent());
		return true;
	}	
	
	public boolean showLeaderboard(String id) {
		if (!client.isConnected()) {
			return false;
		}
		ProxyActivity.start(UnityPlayer.currentActivity, client.getLeaderboardIntent(id));
		return true;
	}

	public boolean showAllLeaderboards() {
		if (!client.isConnected()) {
			return false;
		}
		ProxyActivity.start(UnityPlayer.currentActivity, client.getAllLeaderboardsIntent());
		return true;
	}	
	
	public boolean showSelectPlayers(int min, int max) {
		if (!client.isConnected()) {
			return false;
		}
		ProxyActivity.startForResult(UnityPlayer.currentActivity, client.getSelectPlayersIntent(min, max), REQUEST_SHOW_SELECT_PLAYERS);
		return true;
	}	
	
	/**
	 * Opens the waiting room for the room last created or joined; false without one.
	 */
	public boolean showRealTimeWaitingRoom(int minParticipantsToStart) {
		// joinedRoom is set only by a successful create or join; before either there is no room to
		// show.
		if (!client.isConnected() || joinedRoom == null) {
			return false;
		}
		// The screen's result is read in onProxyActivityResult under
		// REQUEST_SHOW_REALTIME_WAITING_ROOM.
		ProxyActivity.startForResult(UnityPlayer.currentActivity, client.getRealTimeWaitingRoomIntent(joinedRoom, minParticipantsToStart), REQUEST_SHOW_REALTIME_WAITING_ROOM);
		return true;
	}
	
	public GamesClient getClient() {
		return client;
	}
	
	public GameBuffer getGames() {
		return games;
	}

	public AchievementBuffer getAchievements() {		
		return achievements;
	}	
	
	/**
	 * The score getters return the values of the last successful load; loadingScores tells whether
	 * a newer load is still pending.
	 */
	public int getLeaderboardScoresSpan() {
		return leaderboardScoresSpan;
	}	
	
	public int getLeaderboardScoresCollection() {
		return leaderboardScoresCollection;
	}
	
	public LeaderboardBuffer getLeaderboardScoresSource() {
		return leaderboardScoresSource;
	}
	
	public LeaderboardScoreBuffer getLeaderboardScoresData() {		
		return leaderboardScoresData;
	}

	public LeaderboardBuffer getLeaderboards() {
		return leaderboards;
	}
	
	public boolean showInvitationInbox() {
		if (!client.isConnected()) {
			return false;
		}
		ProxyActivity.startForResult(UnityPlayer.currentActivity, client.getInvitationInboxIntent(), REQUEST_SHOW_INVITATION_INBOX);
		return true;
	}

	public InvitationBuffer getInvitations() {
		return invitations;
	}

	public PlayerBuffer getInvitablePlayers() {
		return invitablePlayers;
	}

	public Invitation getSelectedInvitation() {
		return selectedInvitation;
	}
	
	public ArrayList<String> getSelectedPlayers() {
		return selectedPlayers;
	}
	
	public Invitation getReceivedInvitation() {
		return receivedInvitation;
	}

	public Room getRealtimeWaitingRoom() {
		return realtimeWaitingRoom;
	}
	
	public Room getConnectedRoom() {
		return connectedRoom;
	}
	
	public Room getCreatedRoom() {
		return createdRoom;
	}
	
	public List<String> getStatusUpdatedParticipantIds() {
		return statusUpdatedParticipantIds;
	}
	
	public Room getStatusUpdatedRoom() {
		return statusUpdatedRoom;
	}
	
	public RealTimeMessage getReceivedMessage() {
		return receivedMessage;
	}
}
