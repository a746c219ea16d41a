package com.lorsarel.gpg.android;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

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

import java.util.ArrayList;
import java.util.List;

/**
 * Bridges the Google Play games and app state clients to a Unity callback object. Most getters
 * delegate to gamesScope or appStateScope and throw NullPointerException if that scope is unset.
 */
public class GpgAndroidAdapter {

	/**
	 * ResolverResultReceiver passes the literal 1098 to onConnectionFailed, so keep the two values
	 * equal.
	 */
	private static final int CONNECTION_RESOLVER_INCONSISTENCY = 1098;
	private static final String TAG = GpgAndroidAdapter.class.getSimpleName();
	/**
	 * Static, so one resolver scope is shared by every adapter instance.
	 */
	public static Scope connectionResolver = null;

	GamesScope gamesScope;
	private AppStateScope appStateScope;

	private boolean silent;
	private ArrayList<Scope> scopes;
	Scope currentConnectionScope;
	private String callbackObjName;
	private ImageManager imageManager;
	/**
	 * ImageLoadedListener appends one entry per load callback, with empty image data when no
	 * bitmap could be made.
	 */
	ArrayList<LoadedImage> loadedImages;

	/**
	 * Pairs an image URI with its PNG data as Base64. It is an inner class, so instances are
	 * created through an adapter, as in adapter.new LoadedImage(...).
	 */
	class LoadedImage {
		private String _uri;
		private String _imageData;
		
		public LoadedImage(String uri, String imageData) {
			_uri = uri;
			_imageData = imageData;
		}
		public String getImageData() {
			return "";
		}
		public String getUri() {
			return "";
		}
		
	}
	public GpgAndroidAdapter(String callbackObjName, boolean enableSnapshots, boolean silent) {
		
	}


	/**
	 * Returns null for a null drawable. A BitmapDrawable yields its own bitmap; any other drawable
	 * is rendered into a new ARGB_8888 bitmap at its intrinsic size, so an intrinsic size of -1 x
	 * 48 gives a 1 x 48 bitmap.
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
				// A drawable's default bounds are empty, so without these bounds draw would paint
				// nothing; they make it fill the whole bitmap.
				drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
				drawable.draw(canvas);
			}
		}
		return bitmap;
	}
	
	final boolean loadImageInMain(String imageUri) {
		return true;
	}

	/**
	 * Throws NullPointerException if gamesScope has not been assigned.
	 */
	public GamesClient getGamesClient() {
		return gamesScope.getClient();
	}

	public AppStateClient getAppStateClient() {
		return appStateScope.getClient();
	}

	/**
	 * Each connected scope moves on to the next, so scopes connect one after another rather than
	 * all at once.
	 */
	public void onConnected() {
		connectNextScope();
	}
	
	public void connectNextScope() {
		
	}
	
	public void onConnectionFailed(int errorCode) {
	
	}
	
	public void onDisconnected() {

	}

	public boolean connect(boolean silent) {
		return true;
	}

	public boolean disconnect() {
		return true;
	}
	public boolean isConnecting() {
		return false;
	}
	public boolean isConnected() {
		return true;
	}
	public void signOut() {
		
	}
	
	public void unitySendStatus(String method, int status) {

		
	}
	
	public void unitySendStatus(String method, String status) {


	}
	
	public boolean loadImage(String imageUri) {
		return true;
	}

	/**
	 * Returns the list itself, so callers see entries added later by ImageLoadedListener.
	 */
	public ArrayList<LoadedImage>  getLoadedImages() {
		return loadedImages;
	}

	public boolean loadLeaderboardMetadata() {
		return true;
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
		return true;
	}

	public boolean showAllLeaderboards() {
		return true;
	}

	public boolean loadTopScores(String leaderboardId, int span, int collection, int maxResults) {
		return true;
	}

	public boolean loadPlayerCenteredScores(String leaderboardId, int span, int collection, int maxResults) {
		return true;
	}

	public AchievementBuffer getAchievements() {
		return gamesScope.getAchievements();
	}

	public boolean loadAchievements() {
		return true;
	}
	
	public boolean showAchievements() {
		return true;
	}

	public boolean loadGame() {
		return true;
	}

	public GameBuffer getGames() {
		return gamesScope.getGames();
	}

	public boolean loadInvitablePlayers(int pageSize,  boolean forceReload) {
		return true;
	}

	public boolean loadMoreInvitablePlayers(int pageSize) {
		return true;
	}

	public PlayerBuffer getInvitablePlayers() {
		return gamesScope.getInvitablePlayers();
	}

	public boolean showSelectPlayers(int minPlayers, int maxPlayers) {
		return true;
	}

	public ArrayList<String> getSelectedPlayers() {
		return gamesScope.getSelectedPlayers();
	}

	public boolean createRoom(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask, String[] invitePlayerIds) {
		return true;
	}

	public boolean joinRoom(String invitationId) {
		return true;
	}

	public boolean leaveRoom(String roomId) {
		return true;
	}

	public boolean showRealTimeWaitingRoom(int minParticipantsToStart) {
		return true;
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
		return false;
	}

	public boolean sendUnreliableRealTimeMessage(byte[] messageData, String roomId, String singleParticipantId) {
		return false;
	}

	public boolean sendReliableRealTimeMessage(byte[] messageData, String roomId, String singleParticipantId) {
		return true;
	}

	public boolean sendUnreliableRealTimeMessageToAll(byte[] messageData, String roomId) {
		return false;
	}

	public Invitation getReceivedInvitation() {
		return gamesScope.getReceivedInvitation();
	}

	public boolean loadInvitations() {
		return true;
	}

	public boolean showInvitationInbox() {
		return true;
	}

	public InvitationBuffer getInvitations() {
		return gamesScope.getInvitations();
	}

	public Invitation getSelectedInvitation() {
		return gamesScope.getSelectedInvitation();
	}

	public void dismissRoomInvitation(String invitationId) {
		
	}

	public void declineRoomInvitation(String invitationId) {
		
	}

	public boolean loadState(int stateKey) {
		return true;
	}

	public boolean updateState(int stateKey, byte[] stateData) {
		return true;
	}

	public boolean listStates() {
		return true;
	}

	public boolean resolveState(int stateKey, String resolvedVersion, byte[] resolvedData) {
		return true;
	}

	public boolean deleteState(int stateKey) {
		return true;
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
