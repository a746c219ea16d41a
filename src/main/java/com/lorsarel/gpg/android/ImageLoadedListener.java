/*
 * Receives each image ImageManager loads for GpgAndroidAdapter.loadImageInMain, encodes it as
 * base64 PNG and queues it with its URI in the adapter's loadedImages, then tells Unity
 * "onImageLoaded" with status 0.
 */
package com.lorsarel.gpg.android;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;

import com.google.android.gms.common.images.ImageManager;

import java.io.ByteArrayOutputStream;

class ImageLoadedListener implements ImageManager.OnImageLoadedListener {

	final GpgAndroidAdapter adapter;
	ImageLoadedListener(GpgAndroidAdapter container) {
		adapter = container;
	}
	@Override
	public void onImageLoaded(Uri uri, Drawable drawable) {
		// Stays empty when no bitmap is available, yet an entry for the URI is still queued.
		String encodedImage = "";
		Bitmap img = GpgAndroidAdapter.bitmapFromDrawable(drawable);
		if (img != null) {
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument of 100 has no effect on the output.
			img.compress(Bitmap.CompressFormat.PNG, 100, stream);
			byte[] imageArray = stream.toByteArray();
			encodedImage  = Base64.encodeToString(imageArray, Base64.DEFAULT);
		}
		adapter.loadedImages.add(adapter.new LoadedImage(uri.toString(), encodedImage));
		adapter.unitySendStatus("onImageLoaded", 0);
	}

}
