package com.google.android.gms.common.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;

/**
 * Stand-in for Play services' image loader: it reads the uri through the ContentResolver and
 * answers on the main thread with a drawable, or with null when the image can't be read.
 */
public final class ImageManager {
	public interface OnImageLoadedListener {
		void onImageLoaded(Uri uri, Drawable drawable);
	}

	private final Context context;

	private ImageManager(Context context) {
		this.context = context;
	}

	public static ImageManager create(Context context) {
		return new ImageManager(context);
	}

	public void loadImage(final OnImageLoadedListener listener, final Uri uri) {
		Log.i("ImageManager", "loadImage " + uri);
		Drawable drawable = null;
		// Reads on the calling thread; Play services loads the image in the background.
		try (InputStream in = context.getContentResolver().openInputStream(uri)) {
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			if (bitmap != null) {
				drawable = new BitmapDrawable(context.getResources(), bitmap);
			}
		} catch (Exception e) {
			Log.i("ImageManager", "can't read " + uri + ": " + e);
		}
		final Drawable image = drawable;
		new Handler(Looper.getMainLooper()).post(() -> listener.onImageLoaded(uri, image));
	}
}
