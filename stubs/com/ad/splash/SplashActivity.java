package com.ad.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the ad library's splash screen: it shows nothing, hands on to the app's
 * MainActivity and finishes.
 */
public class SplashActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("SplashActivity", "onCreate, handing on to MainActivity");
		startActivity(new Intent().setClassName(this, getPackageName() + ".MainActivity"));
		finish();
	}
}
