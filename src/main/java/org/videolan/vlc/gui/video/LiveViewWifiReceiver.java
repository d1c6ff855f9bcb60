/*
 * Changes the signal icon and reports a lost Wi-Fi network only while activity.json reports a
 * camera link. RSSI broadcasts pick a level drawable for the new reading, and a DISCONNECTED
 * network state hands off to handleWifiDisconnect.
 */
package org.videolan.vlc.gui.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

/**
 * Registered between onResume and onPause. Shows the phone's Wi-Fi signal, and treats the loss of
 * the Wi-Fi network while the camera link is up as a disconnect.
 */
class LiveViewWifiReceiver extends BroadcastReceiver {
	final VideoPlayerActivityLive activity;

	LiveViewWifiReceiver(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// With no camera link, every broadcast is dropped, so a Wi-Fi drop while already
		// disconnected never reaches handleWifiDisconnect.
		if (!activity.json.isConnected())
			return;
		if (WifiManager.RSSI_CHANGED_ACTION.equals(intent.getAction())) {
			// A missing extra yields -100, which goes through the same level lookup as a real
			// reading.
			int rssi = intent.getIntExtra(WifiManager.EXTRA_NEW_RSSI, -100);
			activity.mvCameraWifi.setImageResource(activity.getLevelDrawableId(rssi));
		} else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
			NetworkInfo info = (NetworkInfo) intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
			// Only DISCONNECTED counts; intermediate states such as CONNECTING or DISCONNECTING
			// change nothing.
			if (info.getDetailedState() == NetworkInfo.DetailedState.DISCONNECTED)
				activity.handleWifiDisconnect();
		}
	}
}
