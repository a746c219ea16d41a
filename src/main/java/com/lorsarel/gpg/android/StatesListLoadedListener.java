/*
 * Receives the result of AppStateScope.listStates, stores the buffer on the scope whatever the
 * status, then reports the status under "onStatesListLoaded".
 */
package com.lorsarel.gpg.android;

import com.google.android.gms.appstate.AppStateBuffer;
import com.google.android.gms.appstate.OnStateListLoadedListener;

class StatesListLoadedListener implements OnStateListLoadedListener {
	
	final AppStateScope scope;
		
	StatesListLoadedListener(AppStateScope scope) {
		this.scope = scope;
	}

	@Override
	public void onStateListLoaded(int statusCode, AppStateBuffer states) {
		scope.states = states;
		scope.container.unitySendStatus("onStatesListLoaded", statusCode);				
	}
}
