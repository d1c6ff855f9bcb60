package com.brarovex.mediaplayer.gallery;

import android.view.View;

import com.brarovex.mediaplayer.base.CameraBaseActivity;

class InvalidOkListener2 implements View.OnClickListener{
	final DownloadActivity activity;

	InvalidOkListener2(DownloadActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Matches the OK button by reference or by its tag. It then closes the info dialog and the
		// activity.
		if(v == activity.btnInvalidOk || v.getTag() != null && v.getTag().equals("btnInvalidOk")){
			activity.dismissDialog(CameraBaseActivity.DIALOG_INFO);
			activity.finish();
		}
	}				
}
