/*
 * Forwards handler message 6 to the activity's handleAction, unpacking the "type", "param" and
 * "sParam" extras, which default to 0, 0 and null; other messages are ignored.
 */
package com.brarovex.mediaplayer.gallery;

import android.os.Handler;
import android.os.Message;

class ActionHandler extends Handler {
	final DownloadActivity activity;

	ActionHandler(DownloadActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 6:	
			int type = msg.getData().getInt("type", 0);
			int param = msg.getData().getInt("param", 0);
			String sParam = msg.getData().getString("sParam", null);
			activity.handleAction(type, sParam, param);
			break;
		default:
			break;
		}
	}
}
