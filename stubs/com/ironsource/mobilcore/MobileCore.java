package com.ironsource.mobilcore;

/**
 * Stand-in for the MobileCore ad SDK: only the settings that the app names.
 */
public class MobileCore {
	public enum LOG_TYPE { PRODUCTION }

	public enum AD_UNITS { INTERSTITIAL }
}
