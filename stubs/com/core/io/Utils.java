package com.core.io;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * Stand-in for the ad library's helpers: rate opens the app's page in the store.
 */
public class Utils {
	public static void rate(Context context) {
		Uri page = Uri.parse("market://details?id=" + context.getPackageName());
		Log.i("Utils", "rate " + page);
		context.startActivity(new Intent(Intent.ACTION_VIEW, page));
	}
}
