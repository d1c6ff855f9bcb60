/*
 * Click handler bound to one SimLockActivity that switches the visible managed dialog from the
 * info dialog to dialog id 1.
 */
package com.brarovex.mediaplayer;

import android.view.View;

import com.brarovex.mediaplayer.base.CameraBaseActivity;

class ShowUnlockDialogListener implements View.OnClickListener{

	final SimLockActivity activity;
	
	ShowUnlockDialogListener(SimLockActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// Closes the info dialog before opening dialog 1 in its place.
		activity.dismissDialog(CameraBaseActivity.DIALOG_INFO);
		activity.showDialog(1);
	}

}
