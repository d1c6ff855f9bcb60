package com.brarovex.mediaplayer.gallery;

import android.os.Handler;
import android.os.Message;

class DownloadMessageHandler extends Handler {
	final DownloadActivity activity;

	DownloadMessageHandler(DownloadActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			activity.showDialog(-4);
			break;
		case 2:
			activity.showDisconnectMessage();
			break;
		}
		super.handleMessage(msg);
	}
}
