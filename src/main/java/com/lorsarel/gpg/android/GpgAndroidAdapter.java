/*
 * Bridges Unity to Google Play games services on Android. The adapter owns a games scope and an
 * app-state scope and connects them one after another: each scope's success calls onConnected,
 * which starts the next scope, and a failure ends the chain. Outcomes reach Unity as
 * UnitySendMessage calls on the object named by callbackObjName. Images load on the UI thread and
 * are queued in loadedImages as base64 PNG before Unity is told. A local broadcast receiver routes
 * proxy and sign-in resolution results back into the scopes, and most other public methods forward
 * unchanged to one scope.
 */
package com.lorsarel.gpg.android;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gms.appstate.AppStateBuffer;
import com.google.android.gms.appstate.AppStateClient;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.GameBuffer;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.PlayerBuffer;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationBuffer;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class GpgAndroidAdapter {

	/**
	 * The error code ResolverResultReceiver passes to onConnectionFailed when ConnectionResolver
	 * had nothing to resolve.
	 */
	static final int CONNECTION_RESOLVER_INCONSISTENCY = 1098;
	private static final String TAG = GpgAndroidAdapter.class.getSimpleName();
	/**
	 * Static, so it is shared by every adapter instance. Scope.onConnectionFailed sets it to the
	 * scope whose failure is being resolved, and it goes back to null when that resolution ends or
	 * cannot start.
	 */
	public static Scope connectionResolver = null;

	/**
	 * Left package-private because ResolverResultReceiver hands ProxyActivity results straight to
	 * it.
	 */
	GamesScope gamesScope;
	private AppStateScope appStateScope;

	/**
	 * Set by the constructor and replaced by each connect call; the same value is passed to every
	 * scope's connect in one chain.
	 */
	private boolean silent;
	/**
	 * The order here is the connection order: games first, then app state.
	 */
	private ArrayList<Scope> scopes;
	/**
	 * Null whenever no connection chain is running. ResolverResultReceiver reads it to deliver a
	 * sign-in resolution result to the scope that asked for it.
	 */
	Scope currentConnectionScope;
	private String callbackObjName;
	private ImageManager imageManager;
	/**
	 * ImageLoadedListener appends to this list and nothing here removes entries, so it grows with
	 * every loaded image until a caller clears it.
	 */
	ArrayList<LoadedImage> loadedImages;

	/**
	 * Pairs the loaded URI string with its base64 PNG data, which is an empty string when no
	 * bitmap could be made.
	 */
	class LoadedImage {
		private String _uri;
		private String _imageData;
		
		public LoadedImage(String uri, String imageData) {
			_uri = uri;
			_imageData = imageData;
		}
		public String getImageData() {
			return _imageData;
		}
		public String getUri() {
			return _uri;
		}
		
	}
	/**
	 * Needs UnityPlayer.currentActivity to be set. Each construction registers one more
	 * ResolverResultReceiver for local ACTION_SEND broadcasts. No connection is started here.
	 */
	public GpgAndroidAdapter(String callbackObjName, boolean enableSnapshots, boolean silent) {
		this.callbackObjName = callbackObjName;
		this.silent = silent;
		loadedImages = new ArrayList<LoadedImage>();
		gamesScope = new GamesScope(this);
		appStateScope = new AppStateScope(this);
		scopes = new ArrayList<Scope>();
		scopes.add(gamesScope);
		scopes.add(appStateScope);
		imageManager = ImageManager.create(UnityPlayer.currentActivity);
		LocalBroadcastManager.getInstance(UnityPlayer.currentActivity).registerReceiver(
				new ResolverResultReceiver(this), new IntentFilter(Intent.ACTION_SEND));
	}


	/**
	 * Returns null for a null drawable and a BitmapDrawable's own bitmap. Any other drawable is
	 * drawn into a new bitmap of its intrinsic size: an intrinsic size of -1 by 40 gives a 1 by 40
	 * bitmap.
	 */
	static Bitmap bitmapFromDrawable(Drawable drawable) {
		Bitmap bitmap = null;
		if (drawable != null) {
			if (drawable instanceof BitmapDrawable) {
				bitmap = ((BitmapDrawable) drawable).getBitmap();
			} else {
				int width = drawable.getIntrinsicWidth();
				int height = drawable.getIntrinsicHeight();
				// drawables without an intrinsic size are rendered into a 1 pixel dimension
				bitmap = Bitmap.createBitmap(width > 0 ? width : 1, height > 0 ? height : 1, Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bitmap);
				drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
				drawable.draw(canvas);
			}
		}
		return bitmap;
	}
	
	/**
	 * Runs on the UI thread through LoadImageTask. ImageManager loads asynchronously and reports
	 * to ImageLoadedListener, so the true return only means the request was made.
	 */
	final boolean loadImageInMain(String imageUri) {
		imageManager.loadImage(new ImageLoadedListener(this), Uri.parse(imageUri));
		return true;
	}

	public GamesClient getGamesClient() {
		return gamesScope.getClient();
	}

	public AppStateClient getAppStateClient() {
		return appStateScope.getClient();
	}

	/**
	 * Each scope calls this when its client connects, which moves the chain on to the next scope.
	 */
	public void onConnected() {
		connectNextScope();
	}
	
	/**
	 * Connects the scope after currentConnectionScope, the first one when none is connecting.
	 * When every scope is connected, Unity is told "onConnected".
	 */
	public void connectNextScope() {
		// indexOf returns -1 for null, so the first call starts at index 0. With games connecting,
		// 0 + 1 = 1 picks app state; after app state, 1 + 1 = 2 equals the size and Unity is told.
		int next = scopes.indexOf(currentConnectionScope) + 1;
		if (next < scopes.size()) {
			currentConnectionScope = scopes.get(next);
			currentConnectionScope.connect(silent);
		} else {
			currentConnectionScope = null;
			unitySendStatus("onConnected", 0);
		}
	}
	
	public void onConnectionFailed(int errorCode) {
		// Clearing this lets a new connect start, and the scopes after the failed one are not
		// tried in this chain.
		currentConnectionScope = null;
		unitySendStatus("onConnectionFailed", errorCode);
	}
	
	public void onDisconnected() {
		unitySendStatus("onDisconnected", 0);
	}

	/**
	 * Returns false while a connection is already under way.
	 */
	public boolean connect(boolean silent) {
		// currentConnectionScope stays non-null from connectNextScope until the chain finishes or
		// fails, which makes it the in-progress flag.
		if (currentConnectionScope != null) {
			return false;
		}
		this.silent = silent;
		connectNextScope();
		return true;
	}

	/**
	 * Leaves currentConnectionScope as it is, and always returns true.
	 */
	public boolean disconnect() {
		for (Scope scope : scopes) {
			scope.disconnect();
		}
		return true;
	}
	/**
	 * True when any single scope is still connecting.
	 */
	public boolean isConnecting() {
		for (Scope scope : scopes) {
			if (scope.isConnecting()) {
				return true;
			}
		}
		return false;
	}
	/**
	 * True only when every scope reports connected.
	 */
	public boolean isConnected() {
		for (Scope scope : scopes) {
			if (!scope.isConnected()) {
				return false;
			}
		}
		return true;
	}
	public void signOut() {
		for (Scope scope : scopes) {
			scope.signOut();
		}
	}
	
	public void unitySendStatus(String method, int status) {
		// The number is passed as text, so 0 arrives in Unity as "0".
		unitySendStatus(method, String.valueOf(status));
	}
	
	public void unitySendStatus(String method, String status) {
		// Unity calls the method named by method on the object named callbackObjName, with status
		// as its one string argument.
		UnityPlayer.UnitySendMessage(callbackObjName, method, status);
	}
	
	public boolean loadImage(String imageUri) {
		// Only posts the work to the UI thread. The image itself arrives later in loadedImages,
		// signalled by "onImageLoaded".
		UnityPlayer.currentActivity.runOnUiThread(new LoadImageTask(this, imageUri));
		return true;
	}

	public ArrayList<LoadedImage>  getLoadedImages() {
		// Returns the live list rather than a copy, so the caller sees later additions.
		return loadedImages;
	}

	public boolean loadLeaderboardMetadata() {
		// This method and the leaderboard, achievement, game, player, room and invitation methods
		// below forward their arguments unchanged to gamesScope.
		return gamesScope.loadLeaderboardMetadata();
	}

	public LeaderboardBuffer getLeaderboards() {
		return gamesScope.getLeaderboards();
	}

	public LeaderboardBuffer getLeaderboardScoresSource()
	{
		return gamesScope.getLeaderboardScoresSource();
	}

	public LeaderboardScoreBuffer getLeaderboardScoresData()
	{
		return gamesScope.getLeaderboardScoresData();
	}

	public int getLeaderboardScoresSpan()
	{
		return gamesScope.getLeaderboardScoresSpan();
	}

	public int getLeaderboardScoresCollection()
	{
		return gamesScope.getLeaderboardScoresCollection();
	}

	public boolean showLeaderboard(String leaderboardId) {
		return gamesScope.showLeaderboard(leaderboardId);
	}

	public boolean showAllLeaderboards() {
		return gamesScope.showAllLeaderboards();
	}

	public boolean loadTopScores(String leaderboardId, int span, int collection, int maxResults) {
		return gamesScope.loadTopScores(leaderboardId, span, collection, maxResults);
	}

	public boolean loadPlayerCenteredScores(String leaderboardId, int span, int collection, int maxResults) {
		return gamesScope.loadPlayerCenteredScores(leaderboardId, span, collection, maxResults);
	}

	public AchievementBuffer getAchievements() {
		return gamesScope.getAchievements();
	}

	public boolean loadAchievements() {
		return gamesScope.loadAchievements();
	}
	
	public boolean showAchievements() {
		return gamesScope.showAchievements();
	}

	public boolean loadGame() {
		return gamesScope.loadGame();
	}

	public GameBuffer getGames() {
		return gamesScope.getGames();
	}

	public boolean loadInvitablePlayers(int pageSize,  boolean forceReload) {
		return gamesScope.loadInvitablePlayers(pageSize, forceReload);
	}

	public boolean loadMoreInvitablePlayers(int pageSize) {
		return gamesScope.loadMoreInvitablePlayers(pageSize);
	}

	public PlayerBuffer getInvitablePlayers() {
		return gamesScope.getInvitablePlayers();
	}

	public boolean showSelectPlayers(int minPlayers, int maxPlayers) {
		return gamesScope.showSelectPlayers(minPlayers, maxPlayers);
	}

	public ArrayList<String> getSelectedPlayers() {
		return gamesScope.getSelectedPlayers();
	}

	public boolean createRoom(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask, String[] invitePlayerIds) {
		return gamesScope.createRoom(minAutoMatchPlayers, maxAutoMatchPlayers, exclusiveBitMask, invitePlayerIds);
	}

	public boolean joinRoom(String invitationId) {
		return gamesScope.joinRoom(invitationId);
	}

	public boolean leaveRoom(String roomId) {
		return gamesScope.leaveRoom(roomId);
	}

	public boolean showRealTimeWaitingRoom(int minParticipantsToStart) {
		return gamesScope.showRealTimeWaitingRoom(minParticipantsToStart);
	}

	public Room getRealtimeWaitingRoom() {
		return gamesScope.getRealtimeWaitingRoom();
	}


	public Room getCreatedRoom() {
		return gamesScope.getCreatedRoom();
	}

	public Room getStatusUpdatedRoom() {
		return gamesScope.getStatusUpdatedRoom();
	}

	public Room getConnectedRoom() {
		return gamesScope.getConnectedRoom();
	}

	public List<String> getStatusUpdatedParticipantIds() {
		return gamesScope.getStatusUpdatedParticipantIds();
	}

	public RealTimeMessage getReceivedMessage() {
		return gamesScope.getReceivedMessage();
	}

	public boolean sendUnreliableRealTimeMessage(byte[] messageData, String roomId, String[] destinationParticipantIds) {
		// The send methods turn the scope's status into a boolean: any status other than
		// STATUS_REAL_TIME_MESSAGE_SEND_FAILED counts as true.
		return gamesScope.sendUnreliableRealTimeMessage(messageData, roomId, destinationParticipantIds) != GamesClient.STATUS_REAL_TIME_MESSAGE_SEND_FAILED;
	}

	public boolean sendUnreliableRealTimeMessage(byte[] messageData, String roomId, String singleParticipantId) {
		return gamesScope.sendUnreliableRealTimeMessage(messageData, roomId, singleParticipantId) != GamesClient.STATUS_REAL_TIME_MESSAGE_SEND_FAILED;
	}

	public boolean sendReliableRealTimeMessage(byte[] messageData, String roomId, String singleParticipantId) {
		return gamesScope.sendReliableRealTimeMessage(messageData, roomId, singleParticipantId) != GamesClient.STATUS_REAL_TIME_MESSAGE_SEND_FAILED;
	}

	public boolean sendUnreliableRealTimeMessageToAll(byte[] messageData, String roomId) {
		return gamesScope.sendUnreliableRealTimeMessageToAll(messageData, roomId) != GamesClient.STATUS_REAL_TIME_MESSAGE_SEND_FAILED;
	}

	public Invitation getReceivedInvitation() {
		return gamesScope.getReceivedInvitation();
	}

	public boolean loadInvitations() {
		return gamesScope.loadInvitations();
	}

	public boolean showInvitationInbox() {
		return gamesScope.showInvitationInbox();
	}

	public InvitationBuffer getInvitations() {
		return gamesScope.getInvitations();
	}

	public Invitation getSelectedInvitation() {
		return gamesScope.getSelectedInvitation();
	}

	public void dismissRoomInvitation(String invitationId) {
		gamesScope.dismissRoomInvitation(invitationId);
	}

	public void declineRoomInvitation(String invitationId) {
		gamesScope.declineRoomInvitation(invitationId);
	}

	public boolean loadState(int stateKey) {
		// This method and the state methods below forward to appStateScope, keyed by an integer
		// state key.
		return appStateScope.loadState(stateKey);
	}

	public boolean updateState(int stateKey, byte[] stateData) {
		return appStateScope.updateState(stateKey, stateData);
	}

	public boolean listStates() {
		return appStateScope.listStates();
	}

	public boolean resolveState(int stateKey, String resolvedVersion, byte[] resolvedData) {
		return appStateScope.resolveState(stateKey, resolvedVersion, resolvedData);
	}

	public boolean deleteState(int stateKey) {
		return appStateScope.deleteState(stateKey);
	}

	public byte[] getStateLocalData(int stateKey) {
		return appStateScope.getStateLocalData(stateKey);
	}

	public byte[] getStateConflictData(int stateKey)
	{
		return appStateScope.getStateConflictData(stateKey);
	}

	public String getStateConflictToken(int stateKey)
	{
		return appStateScope.getStateConflictToken(stateKey);
	}

	public AppStateBuffer getStates() {
		return appStateScope.getStates();
	}
}
