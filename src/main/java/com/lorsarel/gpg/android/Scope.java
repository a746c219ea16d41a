package com.lorsarel.gpg.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;

/**
 * Base for one Play services client connection, receiving its connect, fail and disconnect
 * callbacks. isConnected and isConnecting read the client stored in baseClient.
 */
public abstract class Scope implements GooglePlayServicesClient.ConnectionCallbacks,
GooglePlayServicesClient.OnConnectionFailedListener {

	private static final String TAG = "Gpg" + Scope.class.getSimpleName();
	private static final int RESOLVE_CONNECTION = 9001;
	protected final GpgAndroidAdapter container;

	private boolean resolveConnectionFailure = false;
	private ConnectionResult connectionResult;

	private GooglePlayServicesClient baseClient;

	protected static void startActivity(Intent intent) {

	}

	public Scope(GpgAndroidAdapter container) {
		this.container = container;
	}


	public boolean connect(boolean silent) {
		return false;
	}

	public void onConectionResolverCreate(Activity activity) {

	}

	public void onConectionResolverResult(int requestCode, int responseCode, Intent data) {

	}

	@Override
	public void onConnected(Bundle connectionHint) {

	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {

	}

	@Override
	public void onDisconnected() {

	}

	public boolean disconnect() {
		return true;
	}
	/**
	 * Each scope signs out of its own client.
	 */
	public abstract void signOut();

	/**
	 * Dereferences baseClient, so this throws NullPointerException if no client was ever assigned.
	 * isConnecting below behaves the same way.
	 */
	public boolean isConnected() {
		return baseClient.isConnected();
	}

	public boolean isConnecting() {
		return baseClient.isConnecting();
	}

	protected void setBaseClient(GooglePlayServicesClient client) {

	}
}
