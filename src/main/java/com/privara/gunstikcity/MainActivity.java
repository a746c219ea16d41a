/*
 * Hosts the Unity game activity, links it to several ad networks, and answers the game's AbsSDK
 * callbacks mostly with ads. onCreate builds GameSDKADV from the absGameSDKADV settings object,
 * then AdColonyNetWork and AdUnityAdNetWork, passing each its own number. Lifecycle methods
 * forward to whichever of these exist. Most game events funnel into onShowInteristitial, and
 * startActivity diverts Play Store links into onShowMore instead of opening them.
 */
package com.privara.gunstikcity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.ad.libad.AbsGameSDKADV;
import com.ad.libad.AdColonyNetWork;
import com.ad.libad.AdUnityAdNetWork;
import com.ad.libad.AdvInteristitialType;
import com.ad.libad.GameSDKADV;
import com.ad.libad.TypeAttachBanner;
import com.core.io.Utils;
import com.gamemenu.engine.AbsSDK;
import com.gamemenu.engine.SDK;
import com.google.android.gms.ads.AdSize;
import com.ironsource.mobilcore.MobileCore;
import com.unity3d.player.UnityPlayerNativeActivity;

public class MainActivity extends UnityPlayerNativeActivity implements AbsSDK {

	private AdColonyNetWork adColonyNetWork;
	private GameSDKADV gameSDKADV;
	private AdUnityAdNetWork adUnityAdNetWork;
	/**
	 * Settings object that GameSDKADV receives in onCreate, covering banner placement and size,
	 * network ids, MobileCore log level and ad units; the StartApp ids come back null and the
	 * Chartboost ids as empty strings.
	 */
	private AbsGameSDKADV absGameSDKADV = new AbsGameSDKADV() {

		@Override
		public int getGravity() {
			// OR-ing the two flags puts the banner on the bottom edge, centred horizontally.
			return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		}

		public MobileCore.LOG_TYPE getLogTypeMobileCore() {
			return MobileCore.LOG_TYPE.PRODUCTION;
		};

		public String getidDeviceTest() {
			return "YOUR_TEST_DEVICE_ID";
		}

		public MobileCore.AD_UNITS getAdUnitsMobileCore() {
			return MobileCore.AD_UNITS.INTERSTITIAL;
		};

		@Override
		public String getidAdmob() {
			return "YOUR_ADMOB_BANNER_ID";
		}

		public String getCategory() {
			return "Action";
		}

		@Override
		public String getIdPopupAdomb() {
			return "YOUR_ADMOB_INTERSTITIAL_ID";
		}

		@Override
		public String getChartBoostAppSignature() {
			return "";
		}

		public String getDevHashMobileCore() {
			return "YOUR_MOBILECORE_DEV_HASH";
		}

		@Override
		public String getIdDevStartapp() {
			return null;
		}

		@Override
		public String getIdAppStartapp() {
			return null;
		}

		public TypeAttachBanner getTypeAttachBanner() {
			return TypeAttachBanner.TYPE_CONTENT_VIEW;
		};

		@Override
		public String getChartBoostAppId() {
			return "";
		}

		@Override
		public AdSize getAdSizeAdmob() {
			return AdSize.BANNER;
		}

	};

	@Override
	public void onStart() {
		super.onStart();
		// A field stays null if onCreate threw before assigning it, so every lifecycle forward
		// checks first.
		if (gameSDKADV != null) {
			gameSDKADV.onStart();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (gameSDKADV != null) {
			gameSDKADV.onStop();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (gameSDKADV != null) {
			gameSDKADV.onPause();
		}
		if (adColonyNetWork != null) {
			adColonyNetWork.onPause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (gameSDKADV != null) {
			gameSDKADV.onResume();
		}
		if (adColonyNetWork != null) {
			adColonyNetWork.onResume();
		}
		// AdUnityAdNetWork is forwarded resume and destroy, but not pause.
		if (adUnityAdNetWork != null) {
			adUnityAdNetWork.onResume();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (gameSDKADV != null) {
			gameSDKADV.onDestroy();
		}
		if (adColonyNetWork != null) {
			adColonyNetWork.onDestroy();
		}
		if (adUnityAdNetWork != null) {
			adUnityAdNetWork.onDestroy();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any exception is printed and swallowed, so the activity keeps running without the
		// networks not yet built.
		try {
			SDK.init(this);
			gameSDKADV = new GameSDKADV(this, absGameSDKADV);
			gameSDKADV.startEngineSDK(5000);

			gameSDKADV.initMobileCoreAndStartApp(3000);
			// Steps run in order, so a failure stops the rest: if this constructor throws,
			// adColonyNetWork and adUnityAdNetWork both stay null while gameSDKADV remains set.
			adColonyNetWork = new AdColonyNetWork(this, "YOUR_ADCOLONY_APP_ID",
					"YOUR_ADCOLONY_ZONE_ID");
			adColonyNetWork.init(10000L);
			adUnityAdNetWork = new AdUnityAdNetWork(this, "YOUR_UNITY_ADS_GAME_ID");
			adUnityAdNetWork.init(14000L);
			gameSDKADV.showBanner(2000);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void startActivity(Intent intent) {
		try {
			// An intent whose data string contains play.google.com is never started; it goes to
			// onShowMore and returns. Null intents, other intents and any whose inspection throws
			// fall through to the normal start.
			if (intent != null) {
				String dataurl = intent.getDataString();
				if (!TextUtils.isEmpty(dataurl)
						&& dataurl.contains("play.google.com")) {
					onShowMore();
					return;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		super.startActivity(intent);
	}

	@Override
	public void onRate() {
		Utils.rate(this);
	}

	@Override
	public void onShare() {
		// Sharing takes the same more-apps-plus-interstitial path as onShowMore.
		onShowMore();
	}

	@Override
	public void onGameOver() {

	}

	@Override
	public void onExit() {
		// Calls onBackPress and then requests the MobileCore-type interstitial with argument 0,
		// re-checking for null before each.
		if (gameSDKADV != null) {
			gameSDKADV.onBackPress();
		}
		if (gameSDKADV != null) {
			gameSDKADV.showInteristitial(0, AdvInteristitialType.TYPE_MOBILDECORE);
		}
	}

	@Override
	public void onGamePause() {
		// A game pause is treated as a point to show an ad.
		onShowInteristitial();
	}

	@Override
	public void onGameResume() {

	}

	@Override
	public void onGameNextLevel() {

	}

	@Override
	public void onShowInteristitial() {
		// Always asks GameSDKADV for an interstitial, then also tries one video: AdColony if it is
		// not showing and reports ready, otherwise Unity Ads if it is not showing. Example:
		// AdColony ready but isShow true sends the request to Unity Ads.
		if (gameSDKADV != null) {
			gameSDKADV.showInteristitial(0);
		}
		if (adColonyNetWork != null && !adColonyNetWork.isShow
				&& adColonyNetWork.isReady()) {
			adColonyNetWork.show();
		} else if (adUnityAdNetWork != null && !adUnityAdNetWork.isShow) {
			adUnityAdNetWork.ShowVideoUnityAd();
		}
	}

	@Override
	public void onShowBanner(int position) {

	}

	@Override
	public void onShowBanner() {

	}

	@Override
	public void onHideBanner() {

	}

	@Override
	public void onShowMore() {
		// Shows the more-apps page first, then the same interstitial chain as a game pause.
		if (gameSDKADV != null) {
			gameSDKADV.showMore();
		}
		onShowInteristitial();
	}

	@Override
	public void onShowAd(String type) {
		// The type string is ignored; every request takes the same interstitial path.
		onShowInteristitial();
	}
}
