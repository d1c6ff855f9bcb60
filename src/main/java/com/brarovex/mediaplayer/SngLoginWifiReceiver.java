/*
 * Checks each Wi-Fi broadcast and returns at once unless the shared protocol is connected and the
 * action is NETWORK_STATE_CHANGED_ACTION. It then reads the Wi-Fi state and the detailed network
 * state, and calls startLiveVideo only when both show Wi-Fi down.
 */
package com.brarovex.mediaplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

/**
 * For SngLoginActivity: when Wi-Fi goes down while the protocol is connected, it moves on to live
 * video.
 */
class SngLoginWifiReceiver extends BroadcastReceiver {
	
	/**
	 * Its jsonProtocol decides whether broadcasts count. Its startLiveVideo clears that flag
	 * before launching the player, so repeated broadcasts are dropped.
	 */
	final SngLoginActivity pairActivity;
	
	SngLoginWifiReceiver(SngLoginActivity activity) {
		pairActivity = activity;
	}
	
	public void onReceive(Context context, Intent intent) {
		// Broadcasts are ignored entirely while not connected.
		if(!pairActivity.jsonProtocol.isConnected()) {
			return;
		}
	    final String action = intent.getAction();
	    if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
	        // A missing extra reads as 0, which equals WIFI_STATE_DISABLING, so it counts as going
	        // down.
	        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
	        // Example: state 0 with DISCONNECTED starts live video, while state 0 with CONNECTING
	        // or state 3 with DISCONNECTED does nothing.
	        NetworkInfo info = intent.getParcelableExtra (WifiManager.EXTRA_NETWORK_INFO);
			NetworkInfo.DetailedState detailedState = info.getDetailedState();
			Log.e(this.getClass().getSimpleName(), "wifiState " + wifiState);
	        
	        // Both a disabling or disabled state and a DISCONNECTED detail are required.
	        if ((wifiState == WifiManager.WIFI_STATE_DISABLING || wifiState == WifiManager.WIFI_STATE_DISABLED) && 
	        		detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
	        	
	        	pairActivity.startLiveVideo();
	        }
	    }
	}

};
