/*
 * Watches Wi-Fi state broadcasts for AccountActivity. When the shared JsonProtocol connection is
 * marked connected, and a broadcast reports Wi-Fi state 0 or 1 with a DISCONNECTED network, it
 * marks the connection lost and brings the live video player activity back to the front.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.util.Log;

class AccountWifiReceiver extends BroadcastReceiver
{
	final AccountActivity activity;

	AccountWifiReceiver(AccountActivity accountActivity)
	{
		this.activity = accountActivity;
	}

	public void onReceive(Context context, Intent intent)
	{
		// Broadcasts with another action are ignored, and so are all broadcasts while the protocol
		// is already marked disconnected. The player is therefore relaunched at most once per lost
		// connection, until something marks the protocol connected again.
		if ((!this.activity.jsonProtocol.isConnected()) || (!intent.getAction().equals("android.net.wifi.STATE_CHANGE")))
			return;
		// A missing extra reads as 0, which counts as one of the two states that trigger the
		// relaunch below.
		int wifiState = intent.getIntExtra("wifi_state", 0);
		NetworkInfo.DetailedState detailedState = ((NetworkInfo)intent.getParcelableExtra("networkInfo")).getDetailedState();
		Log.e(getClass().getSimpleName(), "wifiState " + wifiState);
		if (((wifiState == 1) || (wifiState == 0)) && (detailedState == NetworkInfo.DetailedState.DISCONNECTED))
		{
			this.activity.jsonProtocol.setConnected(false);
			Intent playerIntent = new Intent();
			playerIntent.setClassName(this.activity, "org.videolan.vlc.gui.video.VideoPlayerActivityLive");
			// SINGLE_TOP with CLEAR_TOP brings an existing player instance forward and closes the
			// activities above it, rather than stacking a new copy.
			playerIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			playerIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.activity.startActivity(playerIntent);
		}
	}
}
