/*
 * Receives the result of AppStateScope.deleteState. On STATUS_OK the key's local data, conflict
 * data and conflict token are all dropped, and the status and key are sent as "<status> <key>".
 */
package com.lorsarel.gpg.android;

import com.google.android.gms.appstate.AppStateClient;
import com.google.android.gms.appstate.OnStateDeletedListener;

class StateDeletedListener implements OnStateDeletedListener {

	final AppStateScope scope;
	
	StateDeletedListener(AppStateScope scope) {
		this.scope = scope;
	}

	@Override
	public void onStateDeleted(int statusCode, int stateKey) {
		if (statusCode == AppStateClient.STATUS_OK) {
			scope.localStates.remove(stateKey);			
			scope.conflictStates.remove(stateKey);			
			scope.conflictTokens.remove(stateKey);			
		}
		scope.container.unitySendStatus("onStateDeleted", statusCode + " " + stateKey);
	}
}
