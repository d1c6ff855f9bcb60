/*
 * Routes protocol messages to SngLoginActivity. Replies 1282 and 1284 show a completion or error
 * text and close the progress dialog. Status message 6 is unpacked into type, param and sParam for
 * processCallBackStatus, and any other code is dropped.
 */
package com.brarovex.mediaplayer;

import android.os.Handler;
import android.os.Message;

/**
 * The no-argument Handler constructor binds to the calling thread's Looper, so messages run on the
 * thread that creates this handler. A thread without a Looper throws at construction.
 */
class SngLoginMessageHandler extends Handler {
	final SngLoginActivity owner;
	int result = 0;

	SngLoginMessageHandler(SngLoginActivity owner) {
		this.owner = owner;
	}


	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		// stream setting results
		case 1282:
		case 1284:
			// A missing "result" key reads as 0 and counts as success; only a negative value shows
			// the error text.
			result = msg.getData().getInt("result", 0);
			if (result >= 0)
				owner
						.showInfoButton(owner
								.getString(StringResourceIds.stream_set_complete));
			else
				owner
						.showInfoButton(owner
								.getString(StringResourceIds.stream_set_error));
			// Runs on both paths, so the progress dialog closes after success and after error.
			owner.dismissProgressDialog();
			break;
			// status callback
			case 6:
				// Example: type 13 finishes the activity, while type 5 passes through
				// processCallBackStatus with no effect.
				int type = msg.getData().getInt("type", 0);
				int param = msg.getData().getInt("param", 0);
				// sParam is null when absent; type and param default to 0.
				String sParam = msg.getData().getString("sParam", null);
				owner.processCallBackStatus(type, sParam, param);
				break;
		default:
			break;

		}
	}

}
