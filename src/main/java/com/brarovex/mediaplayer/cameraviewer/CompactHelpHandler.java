/*
 * Handles the messages that the shared JsonProtocol delivers to CompactHelpActivity. Message 6
 * unpacks a status bundle and forwards it to onStatusMessage. Message 22 opens the help site when
 * the protocol reports busy, and otherwise shows one explanation of why it cannot.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.ui.ActivityClasses;

class CompactHelpHandler extends Handler
{
	final CompactHelpActivity activity;

	CompactHelpHandler(CompactHelpActivity compactHelpActivity)
	{
		this.activity = compactHelpActivity;
	}

	public void handleMessage(Message message)
	{
		switch (message.what)
		{
		default:
			break;
		case 6:
			// Missing keys fall back to 0 for type and param, and to null for sParam.
			int type = message.getData().getInt("type", 0);
			int param = message.getData().getInt("param", 0);
			String sParam = message.getData().getString("sParam", null);
			activity.onStatusMessage(type, sParam, param);
			break;
		case 22:
			// The help site opens in the web view class with the activity's current helpUrl and
			// the help string as its title. setProperStop(false) is called on the app before the
			// launch.
			if (activity.jsonProtocol.isBusy())
			{
				Intent intent = new Intent();
				intent.setClass(activity,
						ActivityClasses.getWebViewClass());
				intent.putExtra("com.brarovex.mediaplayer.webview.url",
						activity.helpUrl);
				intent.putExtra("com.brarovex.mediaplayer.webview.title",
						this.activity.getString(StringResourceIds.help));
				this.activity.app.setProperStop(false);
				this.activity.startActivity(intent);
			} else
			{
				// The checks run in order and the first match wins: SIM status 1, then any
				// negative SIM status, then data switch state 0, else the fallback text. Example:
				// SIM status -1 with the data switch at 0 shows only the no-SIM text.
				if (activity.jsonProtocol.getSimStatus() == 1)
				{
					activity.showInfoButton(this.activity
							.getString(StringResourceIds.sim_lock_camera_help_dialog));
					break;
				}
				if (activity.jsonProtocol.getSimStatus() < 0)
				{
					activity.showInfoButton(this.activity
							.getString(StringResourceIds.no_sim_help_dialog));
					break;
				}
				if (activity.jsonProtocol.getDataSwitchState() == 0)
				{
					activity.showInfoButton(this.activity
							.getString(StringResourceIds.data_off_camera_help_dialog));
					break;
				}
				activity.showInfoButton(this.activity
						.getString(StringResourceIds.no_4g_network_help));
			}
		}
	}
}
