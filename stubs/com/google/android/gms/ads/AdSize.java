package com.google.android.gms.ads;

/**
 * Stand-in for the Mobile Ads banner size: only the size that the app names.
 */
public final class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
