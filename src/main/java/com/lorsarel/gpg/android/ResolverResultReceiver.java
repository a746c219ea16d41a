/*
 * Routes the local ACTION_SEND broadcasts that GpgAndroidAdapter registers it for.
 * ConnectionResolver results go to the adapter's connection chain, and ProxyActivity results go to
 * the games scope.
 */
package com.lorsarel.gpg.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ResolverResultReceiver extends BroadcastReceiver {
	final GpgAndroidAdapter adapter;
	ResolverResultReceiver(GpgAndroidAdapter adapterInstance) {
		adapter = adapterInstance;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.hasExtra(ConnectionResolver.EXTRA_RESULT)) {
			int result = intent.getIntExtra(ConnectionResolver.EXTRA_RESULT, 0);
			// An inconsistency fails the whole chain with the adapter's own error code.
			if (result == ConnectionResolver.RESULT_INCONSISTENCY) {
				adapter.onConnectionFailed(GpgAndroidAdapter.CONNECTION_RESOLVER_INCONSISTENCY);
			}
			if (result == ConnectionResolver.RESULT_FINISH) {
				int requestCode = intent.getIntExtra(ConnectionResolver.EXTRA_REQUEST_CODE, 0);
				int responseCode = intent.getIntExtra(ConnectionResolver.EXTRA_RESPONSE_CODE, 0);
				// When no chain is in progress, a finish result is dropped.
				if (adapter.currentConnectionScope != null) {
					adapter.currentConnectionScope.onConectionResolverResult(requestCode, responseCode, intent);
				}
			}
		}
		if (intent.hasExtra(ProxyActivity.EXTRA_RESULT)) {
			int result = intent.getIntExtra(ProxyActivity.EXTRA_RESULT, 0);
			int requestCode = intent.getIntExtra(ProxyActivity.EXTRA_REQUEST_CODE, 0);
			int responseCode = intent.getIntExtra(ProxyActivity.EXTRA_RESPONSE_CODE, 0);
			// A cancel passes null data. A failed-to-start result matches neither branch, so
			// gamesScope is not called for it.
			if (result == ProxyActivity.RESULT_CANCELED) {
				adapter.gamesScope.onProxyActivityResult(requestCode, responseCode, null);
			}
			if (result == ProxyActivity.RESULT_FINISHED) {
				adapter.gamesScope.onProxyActivityResult(requestCode, responseCode, intent);
			}
		}
	}

}
