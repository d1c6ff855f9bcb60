/*
 * Listens for network state broadcasts for MessageActivity. While the protocol counts as
 * connected, it reacts to Wi-Fi going down by marking the protocol disconnected and bringing the
 * live player activity back to the top.
 */
package com.brarovex.mediaplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

class MessageWifiReceiver extends BroadcastReceiver {
	final MessageActivity activity;

	MessageWifiReceiver(MessageActivity activity) {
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
			// An absent extra defaults to 0, which equals WIFI_STATE_DISABLING, so the test then
			// depends on detailedState alone.
			int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);

			NetworkInfo detailInfo = intent
					.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			NetworkInfo.DetailedState detailedState = detailInfo
					.getDetailedState();
			
			Log.e(getClass().getSimpleName(), "wifiState "+  wifiState);

			if ((wifiState == WifiManager.WIFI_STATE_DISABLING || wifiState == WifiManager.WIFI_STATE_DISABLED)
					&& detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
				activity.jsonProtocol.setConnected(false);
				Intent i = new Intent();
				
				String className = "org.videolan.vlc.gui.video.VideoPlayerActivityLive";
				i.setClassName(activity, className);             
				
				// CLEAR_TOP with SINGLE_TOP finishes the activities above an existing live player
				// instance, this one included, and reuses that instance.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(i);
			}
		}
	}
}
