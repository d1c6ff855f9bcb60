package com.brarovex.mediaplayer;

import android.view.View;

class ShowPukDialogListener implements View.OnClickListener{

	final SimLockActivity activity;
	
	ShowPukDialogListener(SimLockActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// Closes dialog -3 before opening dialog 2 in its place.
		activity.dismissDialog(-3);
		activity.showDialog(2);
	}


}
