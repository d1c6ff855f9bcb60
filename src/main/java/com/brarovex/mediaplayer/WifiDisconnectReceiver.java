/*
 * Watches network state broadcasts for BroadcastSettingsActivity. When the protocol is connected
 * and Wi-Fi is disabling or disabled with a disconnected network, it calls the activity's
 * startLiveVideo.
 */
package com.brarovex.mediaplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

class WifiDisconnectReceiver extends BroadcastReceiver {
	final BroadcastSettingsActivity activity;

	WifiDisconnectReceiver(BroadcastSettingsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!activity.jsonProtocol.isConnected()) {
			return;
		}
		String action = intent.getAction();
		if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
			// As in MessageWifiReceiver, a missing extra reads as 0, which equals
			// WIFI_STATE_DISABLING, so detailedState decides the outcome.
			int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);

			NetworkInfo detailInfo = intent
					.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			NetworkInfo.DetailedState detailedState = detailInfo
					.getDetailedState();

			Log.e(getClass().getSimpleName(), "wifiState "+  wifiState);

			if ((wifiState == WifiManager.WIFI_STATE_DISABLING || wifiState == WifiManager.WIFI_STATE_DISABLED)
					&& detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
				// Unlike MessageWifiReceiver, this receiver does not mark the protocol
				// disconnected itself.
				activity.startLiveVideo();
			}
		}
	}
}
