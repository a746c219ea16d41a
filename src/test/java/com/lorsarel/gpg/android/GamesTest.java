/*
 * Checks achievements, leaderboards, game metadata, invitable players and the player-picker
 * screens. Loads are queued and answered only when idle drains the main looper, after which told
 * counts the messages sent to the game object. Each show call starts ProxyActivity from
 * MainActivity. proxy builds the activity from that intent, screen reads the intent it started for
 * a result, and answer feeds a result back, which must finish the proxy before the adapter is
 * updated.
 */
package com.lorsarel.gpg.android;

import static com.lorsarel.gpg.android.SignInTest.idle;
import static com.lorsarel.gpg.android.SignInTest.main;
import static com.lorsarel.gpg.android.SignInTest.told;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.achievement.AchievementBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GamesTest {
	/**
	 * Prefix of the actions on the screen intents, as in SCREEN + "SHOW_ACHIEVEMENTS".
	 */
	static final String SCREEN = "com.google.android.gms.games.";

	/** ProxyActivity as the last show started it. */
	static ActivityController<ProxyActivity> proxy() {
		// getNextStartedActivity takes the intent off the shadow's queue, so each proxy call
		// consumes exactly one started activity.
		Intent opened = shadowOf(main()).getNextStartedActivity();
		assertEquals(ProxyActivity.class.getName(), opened.getComponent().getClassName());
		// Only create runs here, so the mCalled check below sees onCreate alone, before the rest
		// of the lifecycle.
		ActivityController<ProxyActivity> proxy = Robolectric.buildActivity(ProxyActivity.class, opened).create();
		// The platform throws SuperNotCalledException when onCreate skips Activity.onCreate.
		assertTrue((Boolean) ReflectionHelpers.getField(proxy.get(), "mCalled"));
		// Brings the proxy to the foreground, so anything it started on the way is queued for
		// screen to read.
		return proxy.start().postCreate(null).resume().visible();
	}

	/** The screen that ProxyActivity opened. */
	static ShadowActivity.IntentForResult screen(ActivityController<ProxyActivity> proxy) {
		// Takes the next intent started for a result off the proxy's queue, or null once none is
		// left, which ends the loop in the recreate test.
		return shadowOf(proxy.get()).getNextStartedActivityForResult();
	}

	/** The player leaves the screen with this result. */
	static void answer(ActivityController<ProxyActivity> proxy, ShadowActivity.IntentForResult screen,
			int resultCode, Intent data) {
		// receiveResult hands the result to the proxy's onActivityResult, where the proxy must
		// finish itself. idle then runs whatever was posted for the adapter.
		shadowOf(proxy.get()).receiveResult(screen.intent, resultCode, data);
		assertTrue(proxy.get().isFinishing());
		idle();
	}

	@Test
	public void achievementsLeaderboardsAndGame() {
		GpgAndroidAdapter adapter = SignInTest.signedIn();
		assertTrue(adapter.loadAchievements());
		assertTrue(adapter.loadLeaderboardMetadata());
		assertTrue(adapter.loadGame());
		assertTrue(adapter.loadTopScores("lb", 2, 0, 10));
		// loadingScores is set as soon as loadTopScores is accepted and is cleared when the queued
		// result is delivered, as checked after idle.
		assertTrue(adapter.gamesScope.loadingScores);
		idle();
		assertEquals(1, told("onAchievementsLoaded", "0"));
		assertEquals(0, adapter.getAchievements().getCount());
		assertEquals(1, told("onLeaderboardMetadataLoaded", "0"));
		assertEquals(0, adapter.getLeaderboards().getCount());
		assertEquals(1, told("onGamesLoaded", "0"));
		assertEquals("com.privara.gunstikcity", adapter.getGames().get(0));
		assertFalse(adapter.gamesScope.loadingScores);
		// Span and source come from loadTopScores("lb", 2, 0, 10): span 2 and leaderboard "lb".
		assertEquals(2, adapter.getLeaderboardScoresSpan());
		assertEquals("lb", adapter.getLeaderboardScoresSource().get(0));

		assertTrue(adapter.loadPlayerCenteredScores("lb", 1, 1, 5));
		idle();
		// The second onLeaderboardScoresLoaded replaces the stored values with this call's span 1
		// and collection 1, overwriting the earlier span of 2.
		assertEquals(2, told("onLeaderboardScoresLoaded", "0"));
		assertEquals(1, adapter.getLeaderboardScoresSpan());
		assertEquals(1, adapter.getLeaderboardScoresCollection());

		assertTrue(adapter.showAchievements());
		// Each show starts its own proxy, so proxy and screen are called once per show to consume
		// its intents in order.
		assertEquals(SCREEN + "SHOW_ACHIEVEMENTS", screen(proxy()).intent.getAction());
		assertTrue(adapter.showLeaderboard("lb"));
		assertEquals("lb", screen(proxy()).intent.getStringExtra(GamesClient.EXTRA_LEADERBOARD_ID));
		assertTrue(adapter.showAllLeaderboards());
		assertEquals(SCREEN + "SHOW_LEADERBOARDS", screen(proxy()).intent.getAction());
	}

	@Test
	public void invitablePlayersAndSelectPlayers() {
		GpgAndroidAdapter adapter = SignInTest.signedIn();
		assertTrue(adapter.loadInvitablePlayers(20, true));
		assertTrue(adapter.loadMoreInvitablePlayers(20));
		idle();
		assertEquals(1, told("onInvitablePlayersLoaded", "0"));
		assertEquals(1, told("onMoreInvitablePlayersLoaded", "0"));
		assertEquals(0, adapter.getInvitablePlayers().getCount());

		assertTrue(adapter.showSelectPlayers(1, 3));
		ActivityController<ProxyActivity> proxy = proxy();
		ShadowActivity.IntentForResult screen = screen(proxy);
		// 8220 is the request code the proxy uses for the player picker, and the recreate test
		// feeds the same code back.
		assertEquals(8220, screen.requestCode);
		assertEquals(3, screen.intent.getIntExtra(GamesClient.EXTRA_MAX_PLAYERS, 0));
		ArrayList<String> chosen = new ArrayList<String>(Arrays.asList("p2", "p3"));
		// RESULT_OK carries the chosen ids under EXTRA_PLAYERS. The adapter keeps that list and
		// reports -1, the value of RESULT_OK.
		answer(proxy, screen, Activity.RESULT_OK, new Intent().putStringArrayListExtra(GamesClient.EXTRA_PLAYERS, chosen));
		assertEquals(chosen, adapter.getSelectedPlayers());
		assertEquals(1, told("onSelectPlayersResult", "-1"));
	}

	@Test
	public void cancelledScreenKeepsNoPlayersAndARecreatedProxyOpensNothing() {
		GpgAndroidAdapter adapter = SignInTest.signedIn();
		adapter.showSelectPlayers(1, 3);
		ActivityController<ProxyActivity> proxy = proxy();
		screen(proxy);
		// The recreated proxy must not open the picker again, so the loop drains whatever the new
		// instance started and requires none of it to carry an action.
		proxy.recreate();
		for (ShadowActivity.IntentForResult started; (started = screen(proxy)) != null; ) {
			assertNull(started.intent.getAction());
		}
		// The result arrives by a direct call with RESULT_CANCELED and null data. The adapter
		// keeps no selection and reports 0, the value of RESULT_CANCELED.
		proxy.get().onActivityResult(8220, Activity.RESULT_CANCELED, null);
		idle();
		assertNull(adapter.getSelectedPlayers());
		assertEquals(1, told("onSelectPlayersResult", "0"));
	}

	@Test
	public void failedLoadKeepsTheEarlierBuffer() {
		GpgAndroidAdapter adapter = SignInTest.signedIn();
		adapter.loadAchievements();
		idle();
		AchievementBuffer loaded = adapter.getAchievements();
		// A listener on the same scope, called with failing status 7 and a null buffer, still
		// reports the status but keeps the earlier buffer.
		new AchievementsLoadedListener(adapter.gamesScope).onAchievementsLoaded(7, null);
		assertSame(loaded, adapter.getAchievements());
		assertEquals(1, told("onAchievementsLoaded", "7"));
		// With status 7 and null scores the span stays 0, so the 9 and 9 given to the listener are
		// not stored.
		new LeaderboardScoresLoadedListener(adapter.gamesScope, 9, 9).onLeaderboardScoresLoaded(7, null, null);
		assertEquals(0, adapter.getLeaderboardScoresSpan());
	}

	@Test
	public void notConnectedReturnsFalse() {
		GpgAndroidAdapter adapter = SignInTest.newAdapter();
		assertFalse(adapter.loadAchievements());
		assertFalse(adapter.showAchievements());
		assertFalse(adapter.loadTopScores("lb", 2, 0, 10));
		// loadingScores is set only for an accepted load, so the refused one leaves it false.
		assertFalse(adapter.gamesScope.loadingScores);
		assertFalse(adapter.showSelectPlayers(1, 3));
		assertFalse(adapter.loadInvitablePlayers(20, true));
		// No show call started anything, so MainActivity's queue of started activities is empty.
		assertNull(shadowOf(main()).getNextStartedActivity());
	}
}
