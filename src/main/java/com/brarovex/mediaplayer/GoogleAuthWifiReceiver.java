package com.brarovex.mediaplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.util.Log;

/**
 * Falls back to the live player when Wi-Fi drops while the camera link is connected.
 */
class GoogleAuthWifiReceiver extends BroadcastReceiver {
	final GoogleOAuthActivity activity;

	GoogleAuthWifiReceiver(GoogleOAuthActivity activity) {
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		if (activity.jsonProtocol.isConnected() && intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
			int wifiState = intent.getIntExtra("wifi_state", 0);
			NetworkInfo.DetailedState state = ((NetworkInfo) intent.getParcelableExtra("networkInfo")).getDetailedState();
			Log.e(getClass().getSimpleName(), "wifiState " + wifiState);
			if ((wifiState == 1 || wifiState == 0) && state == NetworkInfo.DetailedState.DISCONNECTED) {
				activity.startLivePlayer();
			}
		}
	}
}
