package com.brarovex.mediaplayer.base;

import android.view.View;

class DownloadDialogDismissListener implements View.OnClickListener
{
	final CameraBaseActivity activity;
	DownloadDialogDismissListener(final CameraBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// The flag keeps DIALOG_FW_DOWNLOAD from being dismissed twice; it is cleared right after
		// dismissal.
		if(activity.fwDownloadDialog)
		{
			activity.dismissDialog(CameraBaseActivity.DIALOG_FW_DOWNLOAD);
			activity.fwDownloadDialog = false;
		}
	}
}
