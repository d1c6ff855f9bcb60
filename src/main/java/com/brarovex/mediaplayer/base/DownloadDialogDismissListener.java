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
		// The flag keeps dialog -12 from being dismissed twice; it is cleared right after
		// dismissal.
		if(activity.fwDownloadDialog)
		{
			activity.dismissDialog(-12);
			activity.fwDownloadDialog = false;
		}
	}
}
