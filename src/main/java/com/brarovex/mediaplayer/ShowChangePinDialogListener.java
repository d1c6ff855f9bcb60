package com.brarovex.mediaplayer;

import android.view.View;

class ShowChangePinDialogListener implements View.OnClickListener{

	final SimLockActivity activity;
	
	ShowChangePinDialogListener(SimLockActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// Closes dialog -3 before opening dialog 0 in its place.
		activity.dismissDialog(-3);
		activity.showDialog(0);
	}

}
