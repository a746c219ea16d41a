/*
 * Checks how MainActivity drives the ad library: set-up on launch, forwarding of lifecycle calls,
 * redirection of store links, and the game's calls for rate, share, exit and ads. The ad classes
 * only log, so each test reads ShadowLog through logged and counts exact messages, delays
 * included. launch goes through the launcher activity, which must finish and hand on to
 * MainActivity. Every test starts from a fresh launch in setUp.
 */
package com.privara.gunstikcity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.gamemenu.engine.SDK;
import com.google.unity.GoogleMobileAdsPlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private HomeBeachLauncher splash;
	private ActivityController<MainActivity> controller;
	private MainActivity main;

	/** How often the stand-in with this tag logged exactly this message. */
	public static int logged(String tag, String message) {
		// Compares whole messages, so "startEngineSDK 5000" and the later "startEngineSDK done"
		// are counted apart.
		int count = 0;
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.equals(message)) {
				count++;
			}
		}
		return count;
	}

	/** Starts the app from its launch intent, as the launcher does, and follows it to MainActivity. */
	public static ActivityController<MainActivity> launch() {
		// Uses the package's launch intent, so the test follows the manifest's launcher entry
		// instead of naming the first activity.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.privara.gunstikcity");
		HomeBeachLauncher splash = Robolectric.buildActivity(HomeBeachLauncher.class, launch).setup().get();
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, next).setup();
	}

	@Before
	public void setUp() {
		controller = launch();
		main = controller.get();
	}

	@Test
	public void launchSetsUpEveryAdNetwork() {
		assertSame(main, SDK.sdk);
		// The number is the delay passed at launch and is logged at once. The matching "done" line
		// appears only when the main looper's clock passes that delay.
		assertEquals(1, logged("GameSDKADV", "startEngineSDK 5000"));
		assertEquals(1, logged("GameSDKADV", "initMobileCoreAndStartApp 3000"));
		assertEquals(1, logged("AdColonyNetWork", "init 10000"));
		assertEquals(1, logged("AdUnityAdNetWork", "init 14000"));
		assertEquals(1, logged("GameSDKADV", "showBanner YOUR_ADMOB_BANNER_ID gravity 81 2000"));
	}

	@Test
	public void lifecycleReachesTheAdNetworks() {
		// setup already logged onStart and one onResume. pause, stop and destroy then add their
		// single entries, and onResume stays at 1.
		assertEquals(1, logged("GameSDKADV", "onStart"));
		controller.pause().stop().destroy();
		assertEquals(1, logged("GameSDKADV", "onPause"));
		assertEquals(1, logged("AdColonyNetWork", "onPause"));
		assertEquals(1, logged("GameSDKADV", "onStop"));
		for (String tag : new String[] {"GameSDKADV", "AdColonyNetWork", "AdUnityAdNetWork"}) {
			assertEquals(tag, 1, logged(tag, "onResume"));
			assertEquals(tag, 1, logged(tag, "onDestroy"));
		}
	}

	@Test
	public void storeLinksShowMoreGamesAndOtherIntentsOpen() {
		// A store link is not started, and a more-games call is logged instead. Any other link, or
		// an intent with no data, is started unchanged.
		main.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=x")));
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(1, logged("GameSDKADV", "showMore"));

		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/play"));
		main.startActivity(web);
		assertSame(web, shadowOf(main).getNextStartedActivity());
		Intent noData = new Intent(main, HomeBeachLauncher.class);
		main.startActivity(noData);
		assertSame(noData, shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void gameCallsRateShareAndExit() {
		// onRate opens the store page for the app's own package with ACTION_VIEW.
		main.onRate();
		Intent rate = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.privara.gunstikcity", rate.getDataString());

		// Share shows more games and an interstitial with delay 0, and exit sends a back-press and
		// then an interstitial of the enumerated type.
		main.onShare();
		assertEquals(1, logged("GameSDKADV", "showMore"));
		assertEquals(1, logged("GameSDKADV", "showInteristitial YOUR_ADMOB_INTERSTITIAL_ID 0"));

		main.onExit();
		assertEquals(1, logged("GameSDKADV", "onBackPress"));
		assertEquals(1, logged("GameSDKADV", "showInteristitial TYPE_MOBILDECORE 0"));
	}

	@Test
	public void interstitialUsesAdColonyOnlyWhenReadyAndNotShowing() {
		// The network initialised with 10000 is not ready yet, so the pause ad goes to the network
		// initialised with 14000.
		main.onGamePause();
		assertEquals(0, logged("AdColonyNetWork", "show"));
		assertEquals(1, logged("AdUnityAdNetWork", "show"));

		controller.pause().resume();
		// Resuming clears isShow, and ten seconds of looper time make the 10000 network ready.
		// onShowAd then shows it, and onShowInteristitial skips it because isShow is set again,
		// taking the other network to 2. Each of the three calls also logs one interstitial with
		// delay 0, giving 3.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		main.onShowAd("video");
		assertEquals(1, logged("AdColonyNetWork", "show"));
		main.onShowInteristitial();
		assertEquals(1, logged("AdColonyNetWork", "show"));
		assertEquals(2, logged("AdUnityAdNetWork", "show"));
		assertEquals(3, logged("GameSDKADV", "showInteristitial YOUR_ADMOB_INTERSTITIAL_ID 0"));
	}

	@Test
	public void googleMobileAdsPluginReachesTheEngine() {
		// The plugin's static calls log under the tag "az", and showInterAd is given the launched
		// MainActivity.
		GoogleMobileAdsPlugin.showBannerView();
		GoogleMobileAdsPlugin.hideBannerView();
		GoogleMobileAdsPlugin.showInterAd(main);
		assertEquals(1, logged("az", "i: show banner"));
		assertEquals(1, logged("az", "j: hide banner"));
		assertEquals(1, logged("az", "h: show interstitial"));
	}
}
