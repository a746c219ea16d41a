/*
 * Drives the real-time room flow: create a room, pass the waiting room, receive peer and
 * connection status, exchange messages and leave. It then receives invitations, picks one in the
 * inbox and joins it, and finally checks failing statuses. Room events are simulated by calling
 * the gamesScope callbacks directly, while created rooms, sent messages and loaded invitations
 * arrive only after idle drains the main looper. Screens go through the GamesTest helpers, and
 * each show is read once by proxy and once by screen.
 */
package com.lorsarel.gpg.android;

import static com.lorsarel.gpg.android.GamesTest.answer;
import static com.lorsarel.gpg.android.GamesTest.proxy;
import static com.lorsarel.gpg.android.GamesTest.screen;
import static com.lorsarel.gpg.android.SignInTest.idle;
import static com.lorsarel.gpg.android.SignInTest.told;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {
	private final byte[] data = {1, 2, 3};

	@Test
	public void roomCreatedWaitedInMessagedAndLeft() {
		GpgAndroidAdapter adapter = SignInTest.signedIn();
		// The created Room becomes available only after idle delivers onRoomCreated.
		assertTrue(adapter.createRoom(1, 1, 0, new String[] {"p2"}));
		idle();
		assertEquals(1, told("onRoomCreated", "0"));
		Room room = adapter.getCreatedRoom();
		String id = room.getRoomId();

		assertTrue(adapter.showRealTimeWaitingRoom(2));
		ActivityController<ProxyActivity> proxy = proxy();
		ShadowActivity.IntentForResult waiting = screen(proxy);
		assertEquals(8222, waiting.requestCode);
		// The waiting-room intent carries the same Room instance, and the answer hands it back for
		// getRealtimeWaitingRoom.
		assertSame(room, waiting.intent.getSerializableExtra(GamesClient.EXTRA_ROOM));
		answer(proxy, waiting, Activity.RESULT_OK, new Intent().putExtra(GamesClient.EXTRA_ROOM, room));
		assertSame(room, adapter.getRealtimeWaitingRoom());
		assertEquals(1, told("onRealTimeWaitingRoomResult", "-1"));

		List<String> peers = Arrays.asList("p2");
		// The callback is called directly, and the adapter keeps both the room and the exact id
		// list it was given and reports status 0.
		adapter.gamesScope.onPeerJoined(room, peers);
		assertSame(room, adapter.getStatusUpdatedRoom());
		assertSame(peers, adapter.getStatusUpdatedParticipantIds());
		assertEquals(1, told("onPeerJoined", "0"));
		adapter.gamesScope.onRoomConnected(0, room);
		assertSame(room, adapter.getConnectedRoom());

		// Sending needs the id taken from the created room. The reliable send's confirmation,
		// checked after idle, reads "0 <room id> 1 p2".
		assertTrue(adapter.sendReliableRealTimeMessage(data, id, "p2"));
		assertTrue(adapter.sendUnreliableRealTimeMessage(data, id, "p2"));
		assertTrue(adapter.sendUnreliableRealTimeMessage(data, id, new String[] {"p2"}));
		assertTrue(adapter.sendUnreliableRealTimeMessageToAll(data, id));
		idle();
		assertEquals(1, told("onRealTimeMessageSent", "0 " + id + " 1 p2"));
		RealTimeMessage received = new RealTimeMessage("p2", data);
		// A received message is pushed straight through the scope. The adapter keeps the same
		// RealTimeMessage, while the game is told only the room id.
		adapter.gamesScope.onRealTimeMessageReceived(id, received);
		assertSame(received, adapter.getReceivedMessage());
		assertEquals(1, told("onRealTimeMessageReceived", id));

		assertTrue(adapter.leaveRoom(id));
		idle();
		assertEquals(1, told("onLeftRoom", "0 " + id));
	}

	@Test
	public void invitationReceivedPickedInTheInboxAndJoined() {
		GpgAndroidAdapter adapter = SignInTest.signedIn();
		Invitation invitation = new Invitation("inv1");
		// receiveInvitation makes the games client announce the invitation. After idle the adapter
		// holds it and the game is told its id.
		adapter.getGamesClient().receiveInvitation(invitation);
		idle();
		assertSame(invitation, adapter.getReceivedInvitation());
		assertEquals(1, told("onInvitationReceived", "inv1"));
		adapter.getGamesClient().receiveInvitation(new Invitation("inv2"));
		// inv2 is received and then declined, so the load below lists one invitation, inv1.
		adapter.declineRoomInvitation("inv2");
		assertTrue(adapter.loadInvitations());
		idle();
		assertEquals(1, told("onInvitationsLoaded", "0"));
		assertEquals(1, adapter.getInvitations().getCount());

		assertTrue(adapter.showInvitationInbox());
		ActivityController<ProxyActivity> proxy = proxy();
		ShadowActivity.IntentForResult inbox = screen(proxy);
		assertEquals(8221, inbox.requestCode);
		// getSelectedInvitation returns the very object received first, so the loaded buffer holds
		// that same instance.
		answer(proxy, inbox, Activity.RESULT_OK, new Intent().putExtra(GamesClient.EXTRA_INVITATION, adapter.getInvitations().get(0)));
		assertSame(invitation, adapter.getSelectedInvitation());

		assertTrue(adapter.joinRoom(invitation.getInvitationId()));
		idle();
		assertEquals(1, told("onJoinedRoom", "0"));
		// After joining, a fresh load lists no invitations, so joining removes inv1.
		adapter.loadInvitations();
		idle();
		assertEquals(0, adapter.getInvitations().getCount());
		assertTrue(adapter.showRealTimeWaitingRoom(2));
	}

	@Test
	public void failedStatusKeepsTheEarlierRoomAndNullIdsInviteNobody() {
		GpgAndroidAdapter adapter = SignInTest.signedIn();
		// Zero players and a null id array are accepted, and a room is still created.
		assertTrue(adapter.createRoom(0, 0, 0, null));
		idle();
		Room room = adapter.getCreatedRoom();
		adapter.gamesScope.onRoomConnected(0, room);
		// Callbacks with failing status 6001 and another room leave the stored created and
		// connected rooms unchanged, though onRoomCreated still reports the failure.
		adapter.gamesScope.onRoomCreated(6001, new Room("other"));
		adapter.gamesScope.onRoomConnected(6001, new Room("other"));
		assertSame(room, adapter.getCreatedRoom());
		assertSame(room, adapter.getConnectedRoom());
		assertEquals(1, told("onRoomCreated", "6001"));
	}

	@Test
	public void notConnected() {
		GpgAndroidAdapter adapter = SignInTest.newAdapter();
		assertFalse(adapter.createRoom(1, 1, 0, null));
		assertFalse(adapter.joinRoom("inv1"));
		assertFalse(adapter.leaveRoom("room1"));
		assertFalse(adapter.showRealTimeWaitingRoom(2));
		assertFalse(adapter.loadInvitations());
		assertFalse(adapter.showInvitationInbox());
		assertFalse(adapter.sendReliableRealTimeMessage(data, "room1", "p2"));
		assertFalse(adapter.sendUnreliableRealTimeMessageToAll(data, "room1"));
	}
}
