/*
 * Launcher activity that takes all its behaviour from SplashActivity and adds nothing of its own.
 */
package com.privara.gunstikcity;

import com.ad.splash.SplashActivity;

public class HomeBeachLauncher extends SplashActivity {

}
