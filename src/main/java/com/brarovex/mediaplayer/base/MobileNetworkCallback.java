/*
 * Network callback that starts a session when a network becomes available, the protocol is not
 * connected and getStartSession() is false.
 */
package com.brarovex.mediaplayer.base;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

class MobileNetworkCallback extends ConnectivityManager.NetworkCallback
{
	final CameraBaseActivity activity;
	MobileNetworkCallback(final CameraBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAvailable(Network network)
	{
		Log.d(this.getClass().getSimpleName(), "Mobile Network onAvailable: ");
		// When the intent-called flag is set, this event is skipped and the flag is cleared, so
		// the next availability event can start a session.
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
