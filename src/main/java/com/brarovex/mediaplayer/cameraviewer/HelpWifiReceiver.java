/*
 * Wi-Fi watch for HelpActivity2. On NETWORK_STATE_CHANGED_ACTION with Wi-Fi state 0 (disabling) or
 * 1 (disabled) and a DISCONNECTED network, it clears jsonProtocol's connected flag and starts the
 * live player activity by its class name.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.util.Log;

class HelpWifiReceiver
  extends BroadcastReceiver
{
  /**
   * Supplies the shared jsonProtocol and the Context used to start the player.
   */
  final HelpActivity2 activity;

  HelpWifiReceiver(HelpActivity2 helpActivity)
  {
    this.activity = helpActivity;
  }
  
  @Override
  public void onReceive(Context context, Intent intent)
  {
    // Broadcasts are ignored while the camera is not connected.
    if (!this.activity.jsonProtocol.isConnected()) {
      return;
    }
    String action = intent.getAction();
    if (action.equals("android.net.wifi.STATE_CHANGE"))
    {
      // A missing wifi_state extra reads as 0 and passes the state test, which leaves the
      // DISCONNECTED check to decide.
      int wifiState = intent.getIntExtra("wifi_state", 0);
      // The networkInfo extra is cast and used directly, so the broadcast must carry it.
      NetworkInfo.DetailedState detailedState = ((NetworkInfo)intent.getParcelableExtra("networkInfo")).getDetailedState();
      Log.e(getClass().getSimpleName(), "wifiState " + wifiState);
      if (((wifiState == 1) || (wifiState == 0)) && (detailedState == NetworkInfo.DetailedState.DISCONNECTED))
      {
        // Marked disconnected first, so later broadcasts return early above.
        this.activity.jsonProtocol.setConnected(false);
        Intent playerIntent = new Intent();
        playerIntent.setClassName(this.activity, "org.videolan.vlc.gui.video.VideoPlayerActivityLive");
        // FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_SINGLE_TOP: an existing live player instance
        // is brought back and the activities above it are closed.
        playerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        playerIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.activity.startActivity(playerIntent);
      }
    }
  }
}
