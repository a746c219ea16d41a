/*
 * State lives only in this client object's memory, so it is lost with the client and never shared
 * between devices, unlike Play services, which keeps it on its server; this stub also checks no
 * limit on key count or data size.
 */
package com.google.android.gms.appstate;

import android.content.Context;

import com.google.android.gms.common.PlayServicesClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play services' cloud save client and the server behind it: it keeps each state's
 * data and version per key in memory and answers its listeners on the main thread. A resolve
 * against a version that is no longer the server's ends in a conflict; a key that holds nothing
 * answers STATUS_STATE_KEY_NOT_FOUND. Sign-in is PlayServicesClient's.
 */
public class AppStateClient extends PlayServicesClient {
	public static final int STATUS_OK = 0;
	public static final int STATUS_STATE_KEY_NOT_FOUND = 2002;

	private final Map<Integer, byte[]> data = new HashMap<Integer, byte[]>();
	private final Map<Integer, Integer> versions = new HashMap<Integer, Integer>();

	private AppStateClient(Builder builder) {
		super(builder);
	}

	public static final class Builder extends PlayServicesClient.Builder {
		public Builder(Context context, ConnectionCallbacks callbacks,
				OnConnectionFailedListener failedListener) {
			super(context, callbacks, failedListener);
		}

		public AppStateClient create() {
			return new AppStateClient(this);
		}
	}

	private void store(int stateKey, byte[] stateData) {
		data.put(stateKey, stateData);
		versions.put(stateKey, versions.getOrDefault(stateKey, 0) + 1);
	}

	public void listStates(final OnStateListLoadedListener listener) {
		log("listStates");
		final AppStateBuffer states = new AppStateBuffer(new ArrayList<Integer>(data.keySet()));
		answer(() -> listener.onStateListLoaded(STATUS_OK, states));
	}

	public void loadState(final OnStateLoadedListener listener, final int stateKey) {
		log("loadState " + stateKey);
		final byte[] stateData = data.get(stateKey);
		final int status = stateData != null ? STATUS_OK : STATUS_STATE_KEY_NOT_FOUND;
		answer(() -> listener.onStateLoaded(status, stateKey, stateData));
	}

	public void updateStateImmediate(final OnStateLoadedListener listener, final int stateKey,
			final byte[] stateData) {
		log("updateStateImmediate " + stateKey);
		store(stateKey, stateData);
		answer(() -> listener.onStateLoaded(STATUS_OK, stateKey, stateData));
	}

	public void resolveState(final OnStateLoadedListener listener, final int stateKey,
			String resolvedVersion, final byte[] resolvedData) {
		log("resolveState " + stateKey + " version " + resolvedVersion);
		final String version = String.valueOf(versions.get(stateKey));
		if (version.equals(resolvedVersion)) {
			store(stateKey, resolvedData);
			answer(() -> listener.onStateLoaded(STATUS_OK, stateKey, resolvedData));
		} else {
			final byte[] serverData = data.get(stateKey);
			answer(() -> listener.onStateConflict(stateKey, version, resolvedData, serverData));
		}
	}

	public void deleteState(final OnStateDeletedListener listener, final int stateKey) {
		log("deleteState " + stateKey);
		versions.remove(stateKey);
		final int status = data.remove(stateKey) != null ? STATUS_OK : STATUS_STATE_KEY_NOT_FOUND;
		answer(() -> listener.onStateDeleted(status, stateKey));
	}
}
