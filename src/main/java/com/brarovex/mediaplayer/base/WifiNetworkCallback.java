/*
 * Runs the same session-start logic as MobileNetworkCallback, but first makes the available
 * network the process default, so later connections go through it.
 */
package com.brarovex.mediaplayer.base;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

class WifiNetworkCallback extends ConnectivityManager.NetworkCallback
{
	final CameraBaseActivity activity;
	WifiNetworkCallback(final CameraBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAvailable(Network network)
	{
		// The result is only logged, and the session logic runs whether or not the binding
		// succeeded.
		boolean results = ConnectivityManager.setProcessDefaultNetwork(network);
		Log.d(this.getClass().getSimpleName(),"Wifi onAvailable RESULT: " + results);
		if(!activity.app.isIntentCalled())
		{
			if(!activity.json.isConnected() && !activity.getStartSession())
			{
				activity.startSession();
			}
		}
		else
		{
			activity.app.setIntentIsCalled(false);
		}
	}
}
