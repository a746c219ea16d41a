/*
 * Base for a Play services client wrapper that the adapter connects in sequence. A subclass must
 * call setBaseClient before connect, disconnect or the status queries are used. The client's
 * callbacks report success, failure and disconnect to the container. A failure that has a
 * resolution during a non-silent connect stores this scope in GpgAndroidAdapter.connectionResolver
 * and opens ConnectionResolver. onConectionResolverCreate then starts the resolution, and
 * onConectionResolverResult receives its outcome.
 */
package com.lorsarel.gpg.android;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.unity3d.player.UnityPlayer;

public abstract class Scope implements GooglePlayServicesClient.ConnectionCallbacks,
GooglePlayServicesClient.OnConnectionFailedListener {

	private static final String TAG = "Gpg" + Scope.class.getSimpleName();
	/**
	 * Request code that onConectionResolverResult checks to recognise the resolution's own result.
	 */
	private static final int RESOLVE_CONNECTION = 9001;
	protected final GpgAndroidAdapter container;

	/**
	 * True only during a non-silent connect. It is cleared before the reconnect that follows a
	 * resolution, so a second failure is reported instead of being resolved again.
	 */
	private boolean resolveConnectionFailure = false;
	/**
	 * The last failure, kept so the resolver callbacks can start its resolution and report its
	 * error code.
	 */
	private ConnectionResult connectionResult;

	private GooglePlayServicesClient baseClient;

	protected static void startActivity(Intent intent) {
		UnityPlayer.currentActivity.startActivity(intent);
	}

	public Scope(GpgAndroidAdapter container) {
		this.container = container;
	}


	/**
	 * Unless silent, a failure that has a resolution opens ConnectionResolver for it.
	 */
	public boolean connect(boolean silent) {
		resolveConnectionFailure = !silent;
		baseClient.connect();
		return true;
	}

	/**
	 * ConnectionResolver is up: it opens the resolution (the sign-in screen) for its result.
	 */
	public void onConectionResolverCreate(Activity activity) {
		try {
			connectionResult.startResolutionForResult(activity, RESOLVE_CONNECTION);
		} catch (IntentSender.SendIntentException e) {
			// The resolution could not start: release the resolver slot, close the resolver
			// activity and fail the chain with the stored error code.
			GpgAndroidAdapter.connectionResolver = null;
			activity.finish();
			container.onConnectionFailed(connectionResult.getErrorCode());
		}
	}

	/**
	 * RESULT_OK from the resolution connects again; anything else fails the connection.
	 */
	public void onConectionResolverResult(int requestCode, int responseCode, Intent data) {
		GpgAndroidAdapter.connectionResolver = null;
		if (requestCode == RESOLVE_CONNECTION && responseCode == Activity.RESULT_OK) {
			resolveConnectionFailure = false;
			baseClient.connect();
		} else {
			container.onConnectionFailed(connectionResult.getErrorCode());
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		container.onConnected();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		connectionResult = result;
		// For example, after connect(true) the flag is false, so even a resolvable failure goes
		// straight to the container.
		if (resolveConnectionFailure && result.hasResolution()) {
			GpgAndroidAdapter.connectionResolver = this;
			// Started from Unity's current activity; the static field tells the new activity which
			// scope to call back.
			startActivity(new Intent(UnityPlayer.currentActivity, ConnectionResolver.class));
		} else {
			container.onConnectionFailed(result.getErrorCode());
		}
	}

	@Override
	public void onDisconnected() {
		container.onDisconnected();
	}

	public boolean disconnect() {
		baseClient.disconnect();
		return true;
	}
	public abstract void signOut();

	public boolean isConnected() {
		return baseClient.isConnected();
	}

	public boolean isConnecting() {
		return baseClient.isConnecting();
	}

	protected void setBaseClient(GooglePlayServicesClient client) {
		baseClient = client;
	}
}
