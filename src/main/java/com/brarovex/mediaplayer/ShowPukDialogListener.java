/*
 * Click handler bound to one SimLockActivity that replaces the info dialog with managed dialog id
 * 2.
 */
package com.brarovex.mediaplayer;

import android.view.View;

import com.brarovex.mediaplayer.base.CameraBaseActivity;

class ShowPukDialogListener implements View.OnClickListener{

	final SimLockActivity activity;
	
	ShowPukDialogListener(SimLockActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// Closes the info dialog before opening dialog 2 in its place.
		activity.dismissDialog(CameraBaseActivity.DIALOG_INFO);
		activity.showDialog(2);
	}


}
