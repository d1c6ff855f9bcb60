/*
 * Watches Wi-Fi state broadcasts for EmergencySmsActivity2. When Wi-Fi is off or turning off and
 * the network is disconnected while the protocol still counts as connected, it marks the protocol
 * disconnected and brings the live player activity to the front.
 */
package com.brarovex.mediaplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

class EmergencySmsWifiReceiver extends BroadcastReceiver {
    final EmergencySmsActivity2 activity;

    EmergencySmsWifiReceiver(EmergencySmsActivity2 activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        // This acts only while the protocol reports a connection. Clearing that flag below stops
        // later broadcasts from starting the player again.
        if (this.activity.jsonProtocol.isConnected() && intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
            int wifiState = intent.getIntExtra("wifi_state", 0);
            NetworkInfo.DetailedState state = ((NetworkInfo) intent.getParcelableExtra("networkInfo")).getDetailedState();
            // Logged at error level for every matching broadcast, not only on a disconnect.
            Log.e(getClass().getSimpleName(), "wifiState " + wifiState);
            // 0 is also the default when wifi_state is absent, so such a broadcast passes on the
            // network state alone.
            if ((wifiState == WifiManager.WIFI_STATE_DISABLED || wifiState == WifiManager.WIFI_STATE_DISABLING) && state == NetworkInfo.DetailedState.DISCONNECTED) {
                this.activity.jsonProtocol.setConnected(false);
                Intent playerIntent = new Intent();
                playerIntent.setClassName(this.activity, "org.videolan.vlc.gui.video.VideoPlayerActivityLive");
                // A running player instance is reused, and activities above it are closed.
                playerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                playerIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                this.activity.startActivity(playerIntent);
            }
        }
    }
}
