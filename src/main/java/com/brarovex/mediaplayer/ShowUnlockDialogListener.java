package com.brarovex.mediaplayer;

import android.view.View;

class ShowUnlockDialogListener implements View.OnClickListener{

	final SimLockActivity activity;
	
	ShowUnlockDialogListener(SimLockActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// Closes dialog -3 before opening dialog 1 in its place.
		activity.dismissDialog(-3);
		activity.showDialog(1);
	}

}
