package com.brarovex.mediaplayer.cameraviewer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.util.Log;

class WifiStateReceiver3
  extends BroadcastReceiver
{
  final HelpActivity2 activity;

  WifiStateReceiver3(HelpActivity2 paramHelpActivity2)
  {
    this.activity = paramHelpActivity2;
  }
  
  @Override
  public void onReceive(Context paramContext, Intent paramIntent)
  {
    // Broadcasts are ignored while the camera is not connected.
    if (!this.activity.jsonProtocol.isConnected()) {
      return;
    }
    String str = paramIntent.getAction();
    if (str.equals("android.net.wifi.STATE_CHANGE"))
    {
      int i = paramIntent.getIntExtra("wifi_state", 0);
      NetworkInfo.DetailedState localDetailedState = ((NetworkInfo)paramIntent.getParcelableExtra("networkInfo")).getDetailedState();
      Log.e(getClass().getSimpleName(), "wifiState " + i);
      if (((i == 1) || (i == 0)) && (localDetailedState == NetworkInfo.DetailedState.DISCONNECTED))
      {
        // Marked disconnected first, so later broadcasts return early above.
        this.activity.jsonProtocol.setConnected(false);
        Intent localIntent = new Intent();
        localIntent.setClassName(this.activity, "org.videolan.vlc.gui.video.VideoPlayerActivityLive");
        // FLAG_ACTIVITY_CLEAR_TOP and FLAG_ACTIVITY_SINGLE_TOP: an existing live player instance
        // is brought back and the activities above it are closed.
        localIntent.setFlags(67108864);
        localIntent.addFlags(536870912);
        this.activity.startActivity(localIntent);
      }
    }
  }
}
