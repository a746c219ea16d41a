package com.google.android.gms.common;

import android.os.Bundle;

/**
 * Stand-in for Play services' client interface (see PlayServicesClient for what the stand-in
 * does).
 */
public interface GooglePlayServicesClient {
	void connect();

	void disconnect();

	boolean isConnected();

	boolean isConnecting();

	interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onDisconnected();
	}

	interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}
}
