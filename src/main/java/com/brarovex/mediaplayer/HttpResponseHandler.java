/*
 * Handles HTTP POST results for the login activity: on what 81 it passes the posted data string,
 * which may be null, to parseLoginResponse and then dismisses the progress dialog; other messages
 * are ignored.
 */
package com.brarovex.mediaplayer;

import android.os.Handler;
import android.os.Message;

class HttpResponseHandler extends Handler {
	int requestType = 0;

	final SngLoginActivity host;

	HttpResponseHandler(SngLoginActivity host) {
		this.host = host;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 81:
				msg.getData().getInt("SECTION_HTTP_POST_TYPE", 0);
				String data = msg.getData().getString(
						"SECTION_HTTP_POST_DATA", null);
				msg.getData().getBoolean("SECTION_HTTP_POST_RESULT", false);

				host.parseLoginResponse(data);

				host.dismissProgressDialog();
				break;
		}
	}
}
