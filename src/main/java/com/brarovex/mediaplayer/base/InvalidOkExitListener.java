/*
 * OK-button handler for DIALOG_INFO that acts only on btnInvalidOk or a view tagged
 * "btnInvalidOk". It clears fwUpgraded, dismisses the dialog, finishes the activity and exits the
 * application.
 */
package com.brarovex.mediaplayer.base;

import android.view.View;

import org.videolan.vlc.VLCApplication;

class InvalidOkExitListener implements View.OnClickListener
{
	final CameraBaseActivity activity;
	InvalidOkExitListener(final CameraBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (v == activity.btnInvalidOk ||
				(v.getTag() != null && v.getTag().equals("btnInvalidOk")))
		{
			activity.fwUpgraded = false;
			activity.dismissDialog(CameraBaseActivity.DIALOG_INFO);
			activity.finish();
			VLCApplication.getInstance().exit();
		}
	}
}
