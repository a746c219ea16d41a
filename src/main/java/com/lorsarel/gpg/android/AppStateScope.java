/*
 * Wraps an AppStateClient for saved state slots keyed by int. Each request method returns false
 * without touching the client when it is disconnected; otherwise it starts the call and returns
 * true. Results come back through the shared onStateLoadedListener or a per-call listener. Those
 * listeners fill three maps keyed by state key (local data, server data in conflict, and the
 * version token to resolve against), then report status and key as a space-separated string.
 * Callers read the maps through the getters once the matching callback has fired.
 */
package com.lorsarel.gpg.android;

import android.os.Bundle;

import com.google.android.gms.appstate.AppStateBuffer;
import com.google.android.gms.appstate.AppStateClient;
import com.google.android.gms.appstate.OnStateLoadedListener;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

public class AppStateScope extends Scope {

    @SuppressWarnings("unused")
	private static final String TAG = "Gpg" + AppStateScope.class.getSimpleName();		   
   
    // AppState
    AppStateBuffer states;
    /**
     * Event name for the results of loadState, resolveState and updateState alike, since all three
     * share onStateLoadedListener.
     */
    private String loadCallback = "onStateLoaded";
    private OnStateLoadedListener onStateLoadedListener = new OnStateLoadedListener() {				
		@Override
		public void onStateConflict(int stateKey, String resolvedVersion, byte[] localData, byte[] serverData) {
	        // On a conflict the local copy, the server copy and the version token are all stored
	        // under the key, and resolveState needs that token back. The status sent here is
	        // always 0, e.g. "0 5" for key 5.
	        localStates.put(stateKey, localData);				
	        conflictStates.put(stateKey, serverData);
	        conflictTokens.put(stateKey, resolvedVersion);				
			
			container.unitySendStatus("onStateConflicted", "0 " + stateKey);
		}
		
		@Override
		public void onStateLoaded(int statusCode, int stateKey, byte[] data) {
			if (statusCode == AppStateClient.STATUS_OK) {
				localStates.put(stateKey, data);
			} else {
				// A failed load drops any cached copy, so getStateLocalData returns null for that
				// key afterwards. Conflict entries are left as they are.
				localStates.remove(stateKey);				
			}
			
			container.unitySendStatus(loadCallback, statusCode + " " + stateKey);
		}
	};
	
    HashMap<Integer, byte[]> localStates = new HashMap<Integer, byte[]>();
	HashMap<Integer, byte[]> conflictStates = new HashMap<Integer, byte[]>();
	HashMap<Integer, String> conflictTokens = new HashMap<Integer, String>();
    
	private AppStateClient client;

	public AppStateScope(GpgAndroidAdapter container) {
		super(container);
		client = new AppStateClient.Builder(UnityPlayer.currentActivity, this, this).create();
		setBaseClient(client);
	}
	
	public AppStateClient getClient() {
		return client;
	}
	
    public byte[] getStateConflictData(int stateKey) {
    	return conflictStates.get(stateKey);
    }
    
    public String getStateConflictToken(int stateKey) {
        return conflictTokens.get(stateKey);
    }
		
    /**    
     * @param stateKey
     * @return local data of the state, or null if none is stored
     */
    public byte[] getStateLocalData(int stateKey) {
    	return localStates.get(stateKey);
    }
	   
    public AppStateBuffer getStates() { return states; }
    
    public boolean listStates() {
		if (!client.isConnected()) {
			return false;
		}
		client.listStates(new StatesListLoadedListener(this));
		return true;
	}    

    public boolean loadState(int stateKey) {
		if (!client.isConnected()) {
			return false;
		}
		client.loadState(onStateLoadedListener, stateKey);
		return true;
	}
    
    public boolean resolveState(int stateKey, String resolvedVersion, byte[] resolvedData) {
		if (!client.isConnected()) {
			return false;
		}
		client.resolveState(onStateLoadedListener, stateKey, resolvedVersion, resolvedData);
		return true;
	}
    
    public boolean updateState(int stateKey, byte[] stateData) {
		if (!client.isConnected()) {
			return false;
		}
		// The immediate update reports back through onStateLoadedListener, so its result reaches
		// Unity under the same event name as a load.
		client.updateStateImmediate(onStateLoadedListener, stateKey, stateData);
		return true;
	}
            
    public boolean deleteState(int stateKey) {
		if (!client.isConnected()) {
			return false;
		}
		client.deleteState(new StateDeletedListener(this), stateKey);
		return true;
	}    

    // *** Lifecycle *** //
    
	@Override
	public void onConnected(Bundle connectionHint) {		
		super.onConnected(connectionHint);
	}
		
	@Override
	public void signOut() {
		client.signOut();
	}
    
}
