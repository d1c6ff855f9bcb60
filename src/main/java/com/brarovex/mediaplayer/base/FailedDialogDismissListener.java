package com.brarovex.mediaplayer.base;

import android.view.View;

class FailedDialogDismissListener implements View.OnClickListener
{
	final CameraBaseActivity activity;
	FailedDialogDismissListener(final CameraBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Same guard as the restart listener, but this one only dismisses DIALOG_EM_SMS_FAILED.
		if (activity.isEmFailedialog)
		{
			activity.dismissDialog(CameraBaseActivity.DIALOG_EM_SMS_FAILED);
			activity.isEmFailedialog = false;
		}
	}
}
