/*
 * Closes SettingActivity2 when Wi-Fi goes away. On a network-state broadcast while jsonProtocol is
 * connected, a Wi-Fi state of 0 or 1 together with a DISCONNECTED or DISCONNECTING network clears
 * the connected flag, dismisses the progress dialog and finishes the screen, without starting a
 * player.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.util.Log;

class SettingWifiReceiver extends BroadcastReceiver {
   SettingWifiReceiver(final SettingActivity2 activity) {
	   super();
      this.activity = activity;
   }
   
   final SettingActivity2 activity;
   
   @Override
   public void onReceive(final Context context, final Intent intent) {
      // Ignored unless the protocol reports a connection.
      if (this.activity.jsonProtocol.isConnected() && intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
         // Absent extra reads as 0, which the check below accepts.
         final int wifiState = intent.getIntExtra("wifi_state", 0);
         final NetworkInfo info = (NetworkInfo)intent.getParcelableExtra("networkInfo");
         final NetworkInfo.DetailedState state = info.getDetailedState();
         Log.e(this.getClass().getSimpleName(), "wifiState = " + wifiState + ",state = " + state);
         // Both parts must hold: state 0 or 1, and the detailed state DISCONNECTED or
         // DISCONNECTING.
         if ((wifiState == 1 || wifiState == 0) && (state == NetworkInfo.DetailedState.DISCONNECTED || state == NetworkInfo.DetailedState.DISCONNECTING)) {
            // Cleared first, so later broadcasts fail the isConnected check and do not finish the
            // activity a second time.
            this.activity.jsonProtocol.setConnected(false);
            // The dialog is dismissed before finish so it is not left attached to a window that is
            // going away.
            this.activity.dismissProgressDialog();
            this.activity.finish();
         }
      }
   }
}
