/*
 * Dialog button listener that sets the protocol's download-cancel state to 1 and clears the app's
 * downloading flag, and only then closes the dialog.
 */
package com.brarovex.mediaplayer.base;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnClickListener//Cancels the ongoing file download
{
	final CameraBaseActivity activity;
	DownloadCancelListener(final CameraBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.app.getJsonProtocol().setDownloadCancelState(1);
		activity.app.setFileDownloading(false);
		dialog.cancel();
	}
}
