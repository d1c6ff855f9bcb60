package com.brarovex.mediaplayer;

import android.view.View;

class ShowDialog0Listener implements View.OnClickListener{

	final SimLockActivity activity;
	
	ShowDialog0Listener(SimLockActivity activity){
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		// Closes dialog -3 before opening dialog 0 in its place.
		activity.dismissDialog(-3);
		activity.showDialog(0);
	}

}
