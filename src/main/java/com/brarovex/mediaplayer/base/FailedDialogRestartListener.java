package com.brarovex.mediaplayer.base;

import android.content.Intent;
import android.view.View;

import com.brarovex.mediaplayer.ui.ActivityClasses;

class FailedDialogRestartListener implements View.OnClickListener
{
	final CameraBaseActivity activity;
	FailedDialogRestartListener(final CameraBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Acts only while the failure flag is set, so a second click does nothing.
		if (activity.isEmFailedialog)
		{
			activity.dismissDialog(CameraBaseActivity.DIALOG_EM_SMS_FAILED);
			activity.isEmFailedialog = false;
			Intent intent = new Intent();
			intent.setClass(activity, ActivityClasses.getEmergencySmsClass());
			// setFlags replaces all flags, so it must come before addFlags or CLEAR_TOP is lost.
			// CLEAR_TASK takes effect only together with NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
		}
	}
}
