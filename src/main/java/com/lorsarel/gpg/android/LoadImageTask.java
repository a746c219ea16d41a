/*
 * Runnable that GpgAndroidAdapter.loadImage posts to the UI thread to call loadImageInMain.
 */
package com.lorsarel.gpg.android;

class LoadImageTask implements Runnable {
	final GpgAndroidAdapter adapter;
	final String uri;

	LoadImageTask(GpgAndroidAdapter instance, String url) {
		adapter = instance;
		uri = url;
	}
	
	@Override
	public void run() {
		adapter.loadImageInMain(uri);
	}
}
