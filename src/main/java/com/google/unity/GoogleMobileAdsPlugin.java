/*
 * Declares a plugin entry point with one eagerly built instance and otherwise static methods.
 * Banner show and hide and interstitial show each make a single static call on az. The create,
 * request, load and callback-name methods have empty bodies, and isInterOK answers true for any
 * activity.
 */
package com.google.unity;

import android.app.Activity;

import com.unity3d.player.az;

public class GoogleMobileAdsPlugin {
    public static final String VERSION = "1.0";
    private static final String LOGTAG = "GoogleMobileAdsPlugin";
    /**
     * Built during class initialisation, so instance() returns this same object on every call; the
     * private constructor blocks any other.
     */
    private final static GoogleMobileAdsPlugin instance = new GoogleMobileAdsPlugin();
    private Activity activity;
    private String callbackHandlerName;
    private static boolean isok;

    private GoogleMobileAdsPlugin() {
    }

    public static GoogleMobileAdsPlugin instance() {
        return instance;
    }

    /**
     * Returns an empty string for every error code.
     */
    private static String getErrorReason(int errorCode) {
        return "";
    }

    /**
     * Never inspects the activity; the answer is true on every call.
     */
    public static boolean isInterOK(Activity activity) {
        return true;
    }

    public static void createBannerView(final Activity activity, final String adUnityDeviceId,
            String strype, final boolean isTop) {
    }

    public static void requestBannerAd(boolean isTestMode) {
    }

    public static void requestBannerAd(boolean isTestMode, String deviceId) {

    }

    public static void showBannerView() {
        az.i();
    }

    public static void hideBannerView() {
        az.j();
    }

    public static void loadInter(final Activity activity) {

    }

    public static void createInter(final Activity activity,
            final String adUnityDeviceId, final boolean isTestMode) {
    }

    public static void showInterAd(final Activity activity) {
        az.h();
    }

    public static void setCallbackHandlerName(final String callbackHandlerName) {
    }
}
