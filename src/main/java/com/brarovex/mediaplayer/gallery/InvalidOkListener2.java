package com.brarovex.mediaplayer.gallery;

import android.view.View;

class InvalidOkListener2 implements View.OnClickListener{
	final DownloadActivity activity;

	InvalidOkListener2(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Matches the OK button by reference or by its tag. It then closes dialog -3 and the
		// activity.
		if(v == activity.btnInvalidOk || v.getTag() != null && v.getTag().equals("btnInvalidOk")){
			activity.dismissDialog(-3);
			activity.finish();
		}
	}				
}
