/*
 * Watches Wi-Fi state-change broadcasts for BroadcastSettingsActivity2. When Wi-Fi goes down while
 * the host's jsonProtocol still reports a connection, it hands control to the host's
 * startLivePlayer.
 */
package com.brarovex.mediaplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

/**
 * Receiver that falls back to the live player when Wi-Fi drops while the device protocol is
 * connected.
 */
class FacebookSettingsWifiReceiver extends BroadcastReceiver {
    /**
     * The owning screen. Its jsonProtocol decides whether a broadcast counts, and its
     * startLivePlayer performs the switch.
     */
    final BroadcastSettingsActivity2 host;

    FacebookSettingsWifiReceiver(BroadcastSettingsActivity2 host) {
        this.host = host;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive while the device protocol is disconnected are ignored.
        if (host.jsonProtocol.isConnected() && intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
            int wifistate = intent.getIntExtra("wifi_state", 0);
            NetworkInfo.DetailedState state = ((NetworkInfo) intent.getParcelableExtra("networkInfo")).getDetailedState();
            Log.e(getClass().getSimpleName(), "wifiState " + wifistate);
            // Only DISCONNECTED with wifi_state 0 or 1 triggers the switch; a missing extra reads
            // as 0.
            if ((wifistate == WifiManager.WIFI_STATE_DISABLED || wifistate == WifiManager.WIFI_STATE_DISABLING) && state == NetworkInfo.DetailedState.DISCONNECTED) {
                // The connected flag is not changed here, so any reset is left to the host's
                // startLivePlayer.
                host.startLivePlayer();
            }
        }
    }
}
