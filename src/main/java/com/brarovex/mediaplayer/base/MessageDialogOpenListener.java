/*
 * Open-button partner of MessageDialogDismissListener that closes DIALOG_MESSAGE_REMIND and starts
 * the message activity with index -1.
 */
package com.brarovex.mediaplayer.base;

import android.content.Intent;
import android.view.View;

import com.brarovex.mediaplayer.ui.ActivityClasses;

class MessageDialogOpenListener implements View.OnClickListener
{
	final CameraBaseActivity activity;
	MessageDialogOpenListener(final CameraBaseActivity activity)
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
			Intent message = new Intent(activity, ActivityClasses.getMessageClass());
			message.putExtra("com.brarovex.mediaplayer.msg.idx", -1);
			activity.startActivity(message);
			// With proper-stop cleared, a pending HomeCheckThread will not kill the process unless
			// the flag is set again first.
			activity.app.setProperStop(false);
		}
	}
}
