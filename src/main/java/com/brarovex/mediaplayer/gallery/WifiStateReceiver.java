/*
 * While the protocol reports a connection, watches network state broadcasts. When the Wi-Fi state
 * extra says disabling or disabled and the network is disconnected, it marks the protocol
 * disconnected and starts the live video player activity with CLEAR_TOP and SINGLE_TOP, so an
 * existing instance is brought to the front and reused.
 */
package com.brarovex.mediaplayer.gallery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.WifiManager;
import android.util.Log;

class WifiStateReceiver extends BroadcastReceiver {
	final DownloadActivity activity;

	WifiStateReceiver(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.jsonProtocol.isConnected()){
			if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)){
				int newStatus = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,0);
				NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				DetailedState state = info.getDetailedState();
				Log.e(getClass().getSimpleName(), "wifiState " + newStatus);
				// Both conditions are required: a disabled Wi-Fi state alone, or a disconnect
				// alone, leaves the connection untouched.
				if((newStatus == WifiManager.WIFI_STATE_DISABLING || newStatus ==  WifiManager.WIFI_STATE_DISABLED)
						&& state == DetailedState.DISCONNECTED){
					activity.jsonProtocol.setConnected(false);
					Intent playerIntent = new Intent();
					playerIntent.setClassName(activity, "org.videolan.vlc.gui.video.VideoPlayerActivityLive");
					playerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    	        playerIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	    	        activity.startActivity(playerIntent);
				}

			}
		}
	}

}
