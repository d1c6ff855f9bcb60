/*
 * Dispatches protocol messages for BroadcastSettingsActivity on the thread that created the
 * handler. what 6 carries a status event that may close the screen, and what 1282 carries the
 * reply to the settings command.
 */
package com.brarovex.mediaplayer;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Handles protocol status messages and the reply to the stream settings command for
 * BroadcastSettingsActivity.
 */
class BroadcastSettingsHandler extends Handler {
	final BroadcastSettingsActivity activity;

	BroadcastSettingsHandler(BroadcastSettingsActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 6:
			activity.finishOnCode(msg.getData().getInt("type", 0), msg.getData().getString("sParam", null), msg.getData().getInt("param", 0));
			return;
		case 1282:
			// A missing result reads as 0 and counts as success; only a negative result shows the
			// error toast.
			if (msg.getData().getInt("result", 0) >= 0) {
				Toast.makeText(activity, StringResourceIds.stream_set_complete, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(activity, StringResourceIds.stream_set_error, Toast.LENGTH_LONG).show();
			}
			// The progress dialog is dismissed in both outcomes.
			activity.dismissProgressDialog();
			return;
		default:
			return;
		}
	}
}
