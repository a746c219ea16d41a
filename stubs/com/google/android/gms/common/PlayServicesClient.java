package com.google.android.gms.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for Play services' sign-in service, shared by GamesClient and AppStateClient. There is
 * one player, not signed in at first: a connect fails with SIGN_IN_REQUIRED and a resolution
 * until the sign-in screen was opened through ConnectionResult.startResolutionForResult; signOut
 * clears it. Every answer comes on the main thread, and every call is logged under the client's
 * class name.
 */
public abstract class PlayServicesClient implements GooglePlayServicesClient {
	static boolean signedIn;

	protected final Context context;
	private final ConnectionCallbacks callbacks;
	private final OnConnectionFailedListener failedListener;
	private boolean connected;
	private boolean connecting;

	protected PlayServicesClient(Builder builder) {
		context = builder.context;
		callbacks = builder.callbacks;
		failedListener = builder.failedListener;
	}

	/** What each client's Builder is given. */
	protected static class Builder {
		private final Context context;
		private final ConnectionCallbacks callbacks;
		private final OnConnectionFailedListener failedListener;

		protected Builder(Context context, ConnectionCallbacks callbacks,
				OnConnectionFailedListener failedListener) {
			this.context = context;
			this.callbacks = callbacks;
			this.failedListener = failedListener;
		}
	}

	protected void log(String what) {
		Log.i(getClass().getSimpleName(), what);
	}

	protected void answer(Runnable answer) {
		new Handler(Looper.getMainLooper()).post(answer);
	}

	@Override
	public void connect() {
		log("connect, signed in " + signedIn);
		connecting = true;
		answer(() -> {
			connecting = false;
			if (signedIn) {
				connected = true;
				callbacks.onConnected(null);
			} else {
				failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
			}
		});
	}

	@Override
	public void disconnect() {
		log("disconnect");
		connected = false;
		connecting = false;
	}

	@Override
	public boolean isConnected() {
		return connected;
	}

	@Override
	public boolean isConnecting() {
		return connecting;
	}

	public void signOut() {
		log("signOut");
		signedIn = false;
		disconnect();
	}
}
