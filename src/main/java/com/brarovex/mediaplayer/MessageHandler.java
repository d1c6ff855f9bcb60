/*
 * Routes JsonProtocol messages to MessageActivity. Event notifications go to handleResult, and the
 * delete reply closes the progress dialog and the screen.
 */
package com.brarovex.mediaplayer;

import android.os.Handler;
import android.os.Message;

class MessageHandler extends Handler {
	final MessageActivity activity;

	MessageHandler(MessageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// event notification from the camera
		case 6: {
			// Missing keys default to 0, 0 and null.
			int type = msg.getData().getInt("type", 0);
			int param = msg.getData().getInt("param", 0);
			String sParam = msg.getData().getString("sParam", null);

			activity.handleResult(type, sParam, param);
			break;
		}
		// delete command answered
		case 1025:
			activity.dismissProgressDialog();
			activity.finish();
			break;
		}
	}
}
