/*
 * Reacts to Wi-Fi network-state broadcasts for SimLockActivity. When the Wi-Fi state is disabling
 * or disabled and the network is DISCONNECTED while the activity's protocol is still connected, it
 * marks the protocol disconnected and brings up the live player activity. Any other action or
 * state has no effect.
 */
package com.brarovex.mediaplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.WifiManager;
import android.util.Log;

class SimLockWifiReceiver extends BroadcastReceiver {

    /**
     * Gives access to the shared protocol object and serves as the Context used to start the
     * player.
     */
    final SimLockActivity activity;

    SimLockWifiReceiver(SimLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Acts only while the protocol still counts Wi-Fi as connected.
        if (activity.protocol.isConnected()) {
            if (intent.getAction().equals(
                    WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                // A missing extra gives 0, which equals WIFI_STATE_DISABLING, so the DISCONNECTED
                // check then decides alone.
                int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                        0);
                NetworkInfo networkInfo = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // Read without a guard, so every broadcast that reaches this point must carry
                // EXTRA_NETWORK_INFO.
                DetailedState detailState = networkInfo.getDetailedState();
                // Logged at error level for every state-change broadcast that passes the checks
                // above, not only on failure.
                Log.e(getClass().getSimpleName(), "wifiState " + wifiState);
                if ((wifiState == WifiManager.WIFI_STATE_DISABLING || wifiState == WifiManager.WIFI_STATE_DISABLED)
                        && detailState == DetailedState.DISCONNECTED) {
                    // The flag is cleared first, so later broadcasts are ignored by the check
                    // above.
                    activity.protocol.setConnected(false);
                    Intent i = new Intent();
                    // The player is named by a class string, so renaming that class is not caught
                    // at build time.
                    i.setClassName(activity,
                            "org.videolan.vlc.gui.video.VideoPlayerActivityLive");
                    // With CLEAR_TOP and SINGLE_TOP, an existing instance of the named player is
                    // brought forward and the activities above it are closed.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(i);
                }
            }
        }
    }
}
