/*
 * Dialog button listener that just cancels the dialog it is attached to; onClick does not read the
 * stored activity.
 */
package com.brarovex.mediaplayer.base;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
	final CameraBaseActivity activity;
	CancelDialogListener(final CameraBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
