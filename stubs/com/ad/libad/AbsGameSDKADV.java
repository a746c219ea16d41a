package com.ad.libad;

import com.google.android.gms.ads.AdSize;

/**
 * Stand-in for the ad library's configuration: the settings that the app gives GameSDKADV.
 */
public abstract class AbsGameSDKADV {
	public abstract int getGravity();
	public abstract String getidAdmob();
	public abstract String getIdPopupAdomb();
	public abstract String getChartBoostAppSignature();
	public abstract String getIdDevStartapp();
	public abstract String getIdAppStartapp();
	public abstract String getChartBoostAppId();
	public abstract AdSize getAdSizeAdmob();
}
