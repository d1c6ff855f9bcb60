/*
 * Watches Wi-Fi network-state broadcasts for SoldatiaLoginActivity. It calls launchVideoPlayer
 * once the Wi-Fi state is disabled or disabling and the network is DISCONNECTED, provided the
 * activity's protocol still reports a connection.
 */
package com.brarovex.mediaplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

class SoldatiaWifiReceiver extends BroadcastReceiver
{
    final SoldatiaLoginActivity activity;

    SoldatiaWifiReceiver( final SoldatiaLoginActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onReceive( final Context context, final Intent intent )
    {
        if (activity.protocol.isConnected())
        {
            final String action = intent.getAction();
            if (action.equals(WifiManager.NETWORK_STATE_CHANGED_ACTION))
            {
                // A missing extra defaults to 0, which is WIFI_STATE_DISABLING, so in that case
                // only the detailed state decides.
                final int state = intent.getIntExtra( WifiManager.EXTRA_WIFI_STATE, 0 );
                final NetworkInfo info = intent.getParcelableExtra( WifiManager.EXTRA_NETWORK_INFO );
                final NetworkInfo.DetailedState detailedState = info.getDetailedState();
                Log.e(getClass().getSimpleName(), "wifiState " + state);

                if ((state == WifiManager.WIFI_STATE_DISABLED || state == WifiManager.WIFI_STATE_DISABLING) && detailedState == NetworkInfo.DetailedState.DISCONNECTED)
                    activity.launchVideoPlayer();
            }
        }
    }
}
