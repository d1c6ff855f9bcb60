/*
 * Main-thread handler that turns protocol replies, keyed by msg.what, into UI updates. Code 7
 * shows a toast or an error dialog, 6 forwards a notification, 28 drives the firmware-download
 * state, and 257 runs the session start-up commands. Codes 7, 28 and 257 dismiss the progress
 * dialog; 6 does not, and other codes are ignored.
 */
package com.brarovex.mediaplayer.base;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.AppConfig;

class MainMessageHandler extends Handler
{
	final CameraBaseActivity activity;
	MainMessageHandler(final CameraBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
	  // Messages that arrive while isPaused is set are dropped, not deferred.
	  if(activity.isPaused.get())
	  {
	    return;
	  }
	  switch (msg.what)
		{
		case 7:
			// A missing "result" key reads as 0, which counts as success.
			int id = msg.getData().getInt("result", 0);
			if(id >= 0)
			{
				Toast.makeText(activity, StringResourceIds.stream_set_complete, Toast.LENGTH_LONG).show();
			}
			else
			{
				activity.ShowErrorDialog(id, msg.what);
			}
			activity.dismissProgressDialog();
			break;
		case 6:
			int type = msg.getData().getInt("type", 0);
			int param = msg.getData().getInt("param", 0);
			String parameter = msg.getData().getString("sParam", null);
			activity.handleNotification(type,parameter,param);
			break;
		case 28:
			int result = msg.getData().getInt("result", 0);
			// fwDownloadStatus toggles between 0 and 1. With status 0, a first success opens the
			// progress bar at 0 and sets it to 1. A later success while it is 1 resets it to 0.
			// Any negative result shows an error and resets it to 0.
			if(result >= 0 && activity.fwDownloadStatus ==0)
			{
				String message = activity.getString(StringResourceIds.fw_downloading);
				activity.showProgressBar(StringResourceIds.dialog_downloading_single, activity.fwProgressListener);
				activity.updateProgressBarTitle(message);
				activity.updateProgressBar(0);
				activity.fwDownloadStatus = 1;
			}
			else if(result < 0)
			{
				activity.ShowErrorDialog(result, msg.what);
				activity.fwDownloadStatus = 0;
			}
			else if(activity.fwDownloadStatus == 1)
			{
				activity.fwDownloadStatus = 0;
			}
			activity.dismissProgressDialog();
			break;
		case 257:
			result = msg.getData().getInt("result", 0);
			System.out.println("==============>> Session start!!!");
			activity.dismissProgressDialog();
			if(result >= 0)
			{
				System.out.println("==============>> Session start: init all!!!");
				activity.json.sendCommand(18, -1, -1);
				activity.getSimLockStatus();
				activity.json.sendCommand(9, -1, 0);
				activity.json.sendCommand(1, -1, 0);
				activity.updateStorageInfo();
				activity.json.sendCommand(14, -1, -1);
				activity.json.sendCommand(22, -1, -1);
				activity.json.sendCommand(26, -1, -1);
				activity.json.sendCommand(29, -1, -1);
				activity.json.sendCommand(1030, -1, -1);
				activity.json.sendCommandWithText(1289, "{'web':4}", -1);
				// The connection thread starts only after all start-up commands have been sent,
				// and setting AppConfig.skipHandlerAttach skips it.
				if(!AppConfig.skipHandlerAttach)
				{
					activity.json.startConnectThread(activity.handler);
				}
			}
			else
			{
				activity.ShowErrorDialog(result, msg.what);
			}
			break;
		}
	}
}
