package com.brarovex.mediaplayer;

import android.os.Handler;
import android.os.Message;

/**
 * Passes what 6 to GoogleOAuthActivity.finishOnCode and ignores every other code.
 */
class GoogleAuthHandler extends Handler {
	final GoogleOAuthActivity activity;

	GoogleAuthHandler(GoogleOAuthActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			activity.finishOnCode(msg.getData().getInt("type", 0), msg.getData().getString("sParam", null), msg.getData().getInt("param", 0));
			return;
		default:
			return;
		}
	}
}
