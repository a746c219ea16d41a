/*
 * Passes each local ACTION_SEND broadcast to a ProxyActivity.Callback, with request and response
 * codes read under ConnectionResolver's extra names (0 when absent) and the whole intent as data.
 */
package com.lorsarel.gpg.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ProxyResultReceiver extends BroadcastReceiver {
	final ProxyActivity.Callback callback;

	ProxyResultReceiver(ProxyActivity.Callback listener){
		callback = listener;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		int requestCode = intent.getIntExtra(ConnectionResolver.EXTRA_REQUEST_CODE, 0);
		int responseCode = intent.getIntExtra(ConnectionResolver.EXTRA_RESPONSE_CODE, 0);
		callback.onProxyActivityResult(requestCode, responseCode, intent);
	}
}
