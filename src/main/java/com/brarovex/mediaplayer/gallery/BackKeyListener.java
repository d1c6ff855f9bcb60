/*
 * Makes the Back key close the dialog it is attached to and clear the first set flag among
 * confirm, info and failed. Clearing info also resets downloadState to 0. Every key is consumed,
 * since onKey returns true.
 */
package com.brarovex.mediaplayer.gallery;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
	final DownloadActivity activity;

	BackKeyListener(DownloadActivity activity) {
		this.activity = activity;
	}


	@Override
	public boolean onKey(DialogInterface dialog, final int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			dialog.dismiss();
			if (activity.confirmShowing) {
				activity.confirmShowing = false;
			}
			else if (activity.infoShowing) {
				activity.infoShowing = false;
				DownloadActivity.downloadState = 0;
			}
			else if (activity.failedShowing) {
				activity.failedShowing = false;
			}
		}
		return true;
	}				
}
