/*
 * Shared sign-in helpers for the other adapter tests, plus tests of the connect flow. Each adapter
 * gets a fresh game-object name, so told counts only that adapter's messages. A connect that is
 * not silent starts ConnectionResolver from MainActivity, and the resolver opens the sign-in
 * screen for a result. The answer decides whether the game hears onConnected or
 * onConnectionFailed, which is delivered once idle drains the main looper.
 */
package com.lorsarel.gpg.android;

import static com.privara.gunstikcity.MainActivityTest.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.common.ConnectionResult;
import com.privara.gunstikcity.MainActivity;
import com.privara.gunstikcity.MainActivityTest;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	private GpgAndroidAdapter adapter;

	/**
	 * The game object of this test's adapter. Each test gets its own, since the broadcast
	 * receivers of earlier tests' adapters stay registered.
	 */
	private static String gameObject;
	/**
	 * Count of adapters made so far. The pre-increment in newAdapter makes the first name
	 * PlayGames1 and the next PlayGames2.
	 */
	private static int adapters;

	/** How often the game object was sent this method and status. */
	static int told(String method, String status) {
		// Matches the whole logged text under the UnityPlayer tag, so a status written differently
		// counts as zero.
		return logged("UnityPlayer", gameObject + " " + method + " " + status);
	}

	static void idle() {
		// Runs the tasks on the main looper that are due now, which is how the adapter's queued
		// results reach the game.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The game's first steps: the app is up, the player not signed in, and the adapter made. */
	static GpgAndroidAdapter newAdapter() {
		// launch sets up MainActivity, which main reads back through UnityPlayer.currentActivity.
		MainActivityTest.launch();
		gameObject = "PlayGames" + ++adapters;
		GpgAndroidAdapter adapter = new GpgAndroidAdapter(gameObject, false, false);
		// signOut makes the starting state signed out, whatever earlier tests left, and
		// silentConnectFailsWithoutAScreen relies on that.
		adapter.signOut();
		return adapter;
	}

	static MainActivity main() {
		return (MainActivity) UnityPlayer.currentActivity;
	}

	/** A connect that is not silent opens ConnectionResolver, which opens the sign-in screen. */
	static ShadowActivity.IntentForResult openSignIn(GpgAndroidAdapter adapter, ConnectionResolver[] resolver) {
		assertTrue(adapter.connect(false));
		idle();
		Intent opened = shadowOf(main()).getNextStartedActivity();
		assertEquals(ConnectionResolver.class.getName(), opened.getComponent().getClassName());
		// The array slot returns the resolver activity to the caller along with the sign-in
		// intent, since the result must be delivered to that activity.
		resolver[0] = Robolectric.buildActivity(ConnectionResolver.class, opened).setup().get();
		return shadowOf(resolver[0]).getNextStartedActivityForResult();
	}

	/** Signs in as the player would: the sign-in screen answers RESULT_OK. */
	static GpgAndroidAdapter signedIn() {
		GpgAndroidAdapter adapter = newAdapter();
		ConnectionResolver[] resolver = new ConnectionResolver[1];
		ShadowActivity.IntentForResult signIn = openSignIn(adapter, resolver);
		shadowOf(resolver[0]).receiveResult(signIn.intent, Activity.RESULT_OK, null);
		idle();
		return adapter;
	}

	@Before
	public void setUp() {
		adapter = newAdapter();
	}

	@Test
	public void signInThroughTheSignInScreen() {
		ConnectionResolver[] resolver = new ConnectionResolver[1];
		ShadowActivity.IntentForResult signIn = openSignIn(adapter, resolver);
		assertEquals(ConnectionResult.ACTION_SIGN_IN, signIn.intent.getAction());
		// 9001 is the request code the resolver uses for the sign-in screen.
		assertEquals(9001, signIn.requestCode);
		// While the screen is open, the adapter may report connecting but must not report
		// connected.
		assertTrue(adapter.isConnecting() || !adapter.isConnected());

		shadowOf(resolver[0]).receiveResult(signIn.intent, Activity.RESULT_OK, null);
		// The resolver finishes as soon as the result arrives, and the game hears of the
		// connection only after idle.
		assertTrue(resolver[0].isFinishing());
		idle();
		assertTrue(adapter.isConnected());
		assertEquals(1, told("onConnected", "0"));
		assertEquals(0, told("onConnectionFailed", "4"));
	}

	@Test
	public void silentConnectFailsWithoutAScreen() {
		assertTrue(adapter.connect(true));
		idle();
		assertEquals(1, told("onConnectionFailed", "4"));
		assertNull(shadowOf(main()).getNextStartedActivity());
		assertFalse(adapter.isConnected());
	}

	@Test
	public void cancelledSignInFails() {
		ConnectionResolver[] resolver = new ConnectionResolver[1];
		ShadowActivity.IntentForResult signIn = openSignIn(adapter, resolver);
		shadowOf(resolver[0]).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
		idle();
		assertEquals(1, told("onConnectionFailed", "4"));
		// A cancelled sign-in also clears the static connectionResolver reference.
		assertNull(GpgAndroidAdapter.connectionResolver);
		assertFalse(adapter.isConnected());
	}

	@Test
	public void resolverWithNothingToResolveReportsTheInconsistency() {
		// Built without the intent that connect would give, the resolver has nothing to resolve,
		// so it finishes and reports status 1098.
		ConnectionResolver resolver = Robolectric.buildActivity(ConnectionResolver.class).setup().get();
		idle();
		assertTrue(resolver.isFinishing());
		assertEquals(1, told("onConnectionFailed", "1098"));
	}

	@Test
	public void disconnectThenSignOut() {
		adapter = signedIn();
		// disconnect keeps the sign-in, so a silent connect succeeds again. Only after signOut
		// does a silent connect fail, with status 4.
		assertTrue(adapter.disconnect());
		assertFalse(adapter.isConnected());
		adapter.connect(true);
		idle();
		assertEquals(2, told("onConnected", "0"));

		// onDisconnected is called directly on the scope, and the game is told with status 0.
		adapter.gamesScope.onDisconnected();
		assertEquals(1, told("onDisconnected", "0"));

		adapter.signOut();
		assertFalse(adapter.isConnected());
		adapter.connect(true);
		idle();
		assertEquals(1, told("onConnectionFailed", "4"));
	}

	@Test
	public void loadImageGivesBase64Png() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "player.png");
		Bitmap red = Bitmap.createBitmap(2, 3, Bitmap.Config.ARGB_8888);
		red.eraseColor(Color.RED);
		try (FileOutputStream out = new FileOutputStream(file)) {
			red.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		String uri = Uri.fromFile(file).toString();
		assertTrue(adapter.loadImage(uri));
		// A missing file still yields a loaded entry with empty data, so both URIs are listed in
		// call order and both report status 0.
		assertTrue(adapter.loadImage("file:///no/such/image.png"));
		idle();

		assertEquals(2, adapter.getLoadedImages().size());
		GpgAndroidAdapter.LoadedImage image = adapter.getLoadedImages().get(0);
		assertEquals(uri, image.getUri());
		// The image data is a Base64 string of PNG bytes, and decoding it gives back the 2 by 3
		// red bitmap written above.
		byte[] png = Base64.decode(image.getImageData(), Base64.DEFAULT);
		Bitmap loaded = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(2, loaded.getWidth());
		assertEquals(Color.RED, loaded.getPixel(1, 2));
		assertEquals("", adapter.getLoadedImages().get(1).getImageData());
		assertEquals(2, told("onImageLoaded", "0"));
	}
}
