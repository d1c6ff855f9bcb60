/*
 * Handler that sets the action-bar title for message code 1. It falls back to text size 17 and
 * AppConfig.defaultTitleRes when the bundle lacks those values, and passes every message on to the
 * base Handler.
 */
package com.brarovex.mediaplayer.base;

import android.os.Handler;
import android.os.Message;

import com.brarovex.mediaplayer.AppConfig;

class TitleMessageHandler extends Handler
{
	final CameraBaseActivity activity;
	TitleMessageHandler(final CameraBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				int textSize = msg.getData().getInt("textSize",17);
				String title = msg.getData().getString("title",activity.getString(AppConfig.defaultTitleRes));
				activity.setActiobarTitle(title,textSize);

				break;
			default:
		}
		super.handleMessage(msg);
	}
}
