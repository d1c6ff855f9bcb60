/*
 * Shows the base class's DIALOG_TIMEOUT_NOWIFI dialog for message 1, and for message 2 the
 * disconnect message, whose OK finishes the activity. Every message then reaches the base handler.
 */
package com.brarovex.mediaplayer.gallery;

import android.os.Handler;
import android.os.Message;

import com.brarovex.mediaplayer.base.CameraBaseActivity;

class DownloadMessageHandler extends Handler {
	final DownloadActivity activity;

	DownloadMessageHandler(DownloadActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			activity.showDialog(CameraBaseActivity.DIALOG_TIMEOUT_NOWIFI);
			break;
		case 2:
			activity.showDisconnectMessage();
			break;
		}
		super.handleMessage(msg);
	}
}
