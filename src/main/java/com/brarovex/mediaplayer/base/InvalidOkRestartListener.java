/*
 * Uses the same OK-button match as InvalidOkExitListener but keeps the activity open: it dismisses
 * DIALOG_INFO and sends command 258.
 */
package com.brarovex.mediaplayer.base;

import android.view.View;

class InvalidOkRestartListener implements View.OnClickListener
{
	final CameraBaseActivity activity;
	InvalidOkRestartListener(final CameraBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (v == activity.btnInvalidOk ||
				(v.getTag() != null && v.getTag().equals("btnInvalidOk")))
		{
			activity.dismissDialog(CameraBaseActivity.DIALOG_INFO);
			activity.json.sendCommand(258, -1, -1);
		}
	}
}
