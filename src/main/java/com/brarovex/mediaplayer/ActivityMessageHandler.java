/*
 * Dispatches messages posted to the login activity's handler: what 6 passes a type, an int and a
 * string to handleAction, and what 282 opens the string as a URL in a browsable view activity or
 * shows a system-error info box when the string is absent.
 */
package com.brarovex.mediaplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

class ActivityMessageHandler extends Handler {
	final SoldatiaLoginActivity activity;

	ActivityMessageHandler(SoldatiaLoginActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {

		// Messages that arrive while the activity's isPaused flag is set are dropped, not queued.
		if (activity.isPaused.get()) {
			return;
		}

		switch (msg.what) {

		case 6:
			int actionType = msg.getData().getInt("type",
					0);
			int param = msg.getData().getInt("param", 0);
			String sParam = msg.getData().getString(
					"sParam", null);
			activity.handleAction(actionType, sParam, param);
			break;

		case 282:
			String text = msg.getData().getString(
					"sParam", null);
			if (text != null) {
				activity.app.setProperStop(false);
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(text));
				i.addCategory(Intent.CATEGORY_BROWSABLE);
				activity.startActivity(i);
			} else {

				String msgTxt = activity
						.getString(StringResourceIds.system_error);
				activity.showInfoButton(msgTxt, activity.infoClickListener);
			}
			break;

		default:
			break;
		}
	}
}
