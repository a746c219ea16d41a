package com.privara.gunstikcity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.unity.GoogleMobileAdsPlugin;
import com.lorsarel.gpg.android.ConnectionResolver;
import com.lorsarel.gpg.android.GpgAndroidAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * The start, with Robolectric as the Android host: the launcher opens the app, then this does what
 * the Unity game would, and the log shows it all. Run it with: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() {
		// Streams every log line to stdout, so the run shows all calls.
		ShadowLog.stream = System.out;
		MainActivity main = MainActivityTest.launch().get();
		GoogleMobileAdsPlugin.showBannerView();

		// The game's Play Games script: connect, and the player signs in on the sign-in screen.
		GpgAndroidAdapter playGames = new GpgAndroidAdapter("PlayGames", false, false);
		playGames.connect(false);
		shadowOf(Looper.getMainLooper()).idle();
		// The resolver is built from the intent main started for the non-silent connect.
		ConnectionResolver resolver = Robolectric.buildActivity(ConnectionResolver.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ShadowActivity.IntentForResult signIn = shadowOf(resolver).getNextStartedActivityForResult();
		shadowOf(resolver).receiveResult(signIn.intent, Activity.RESULT_OK, null);
		// Runs the posted callbacks, so onConnected appears in the log.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
