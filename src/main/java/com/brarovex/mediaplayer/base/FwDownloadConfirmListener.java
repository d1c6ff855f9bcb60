/*
 * Confirm-button listener for DIALOG_FW_DOWNLOAD that closes the dialog, shows a progress dialog
 * and sends command 28 with arguments 1 and -1.
 */
package com.brarovex.mediaplayer.base;

import android.view.View;

import com.brarovex.mediaplayer.StringResourceIds;

class FwDownloadConfirmListener implements View.OnClickListener
{
	final CameraBaseActivity activity;
	FwDownloadConfirmListener(final CameraBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// The flag is cleared on the first pass, so repeated clicks do nothing further.
		if(activity.fwDownloadDialog)
		{
			activity.dismissDialog(CameraBaseActivity.DIALOG_FW_DOWNLOAD);
			activity.fwDownloadDialog = false;
			activity.showProgressDialog(StringResourceIds.stream_error_capturing_capture);
			activity.json.sendCommand(28, 1, -1);
		}
	}
}
