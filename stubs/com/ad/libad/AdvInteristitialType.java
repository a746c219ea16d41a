package com.ad.libad;

/**
 * Stand-in for the ad library: which network shows an interstitial.
 */
public enum AdvInteristitialType {
	TYPE_MOBILDECORE
}
