/*
 * Switches FacebookOAuthActivity to the live player when Wi-Fi goes off while the JSON protocol
 * reports a connection; the activity registers it in onResume and unregisters it in onPause, so it
 * acts only while the screen is resumed.
 */
package com.brarovex.mediaplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

class OAuthWifiReceiver extends BroadcastReceiver {
    final FacebookOAuthActivity activity;

    OAuthWifiReceiver(FacebookOAuthActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        if (this.activity.jsonProtocol.isConnected() && intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
            // A missing extra reads as 0, which equals WIFI_STATE_DISABLING, so the decision then
            // rests on the network state alone.
            int wifiState = intent.getIntExtra("wifi_state", 0);
            NetworkInfo.DetailedState state = ((NetworkInfo) intent.getParcelableExtra("networkInfo")).getDetailedState();
            Log.e(getClass().getSimpleName(), "wifiState " + wifiState);
            if ((wifiState == WifiManager.WIFI_STATE_DISABLED || wifiState == WifiManager.WIFI_STATE_DISABLING) && state == NetworkInfo.DetailedState.DISCONNECTED) {
                this.activity.startLivePlayer();

            }

        }
    }
}
