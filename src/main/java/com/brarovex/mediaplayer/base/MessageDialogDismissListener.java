/*
 * Closes DIALOG_MESSAGE_REMIND and clears messageDialog only while that flag is set, so clicks
 * after the first do nothing.
 */
package com.brarovex.mediaplayer.base;

import android.view.View;

class MessageDialogDismissListener implements View.OnClickListener
{
	final CameraBaseActivity activity;
	MessageDialogDismissListener(final CameraBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.messageDialog)
		{
			activity.dismissDialog(CameraBaseActivity.DIALOG_MESSAGE_REMIND);
			activity.messageDialog = false;
		}
	}
}
