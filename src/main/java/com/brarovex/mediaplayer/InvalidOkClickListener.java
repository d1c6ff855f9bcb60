/*
 * Acts only for the tutorial's btnInvalidOk or for a view tagged "btnInvalidOk". It opens the live
 * class as the root of a new cleared task, calls setProperStop(false), and closes the info dialog.
 */
package com.brarovex.mediaplayer;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.ui.ActivityClasses;

class InvalidOkClickListener implements OnClickListener {

	final TutorialActivity2 tutorial;
	
	InvalidOkClickListener(TutorialActivity2 tutorial) {
		this.tutorial = tutorial;
	}
	
	@Override
	public void onClick(View v) {
		if (v == this.tutorial.btnInvalidOk
				|| (v.getTag() != null && v.getTag().equals("btnInvalidOk"))) {
			Intent intent = new Intent();
			intent.setClass(this.tutorial, ActivityClasses.getLiveLifeClass());
			// NEW_TASK together with CLEAR_TASK drops every activity of the current task, the
			// tutorial included, before the new one starts.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			this.tutorial.app.setProperStop(false);
			this.tutorial.startActivity(intent);
			this.tutorial.dismissDialog(CameraBaseActivity.DIALOG_INFO);
		}
	}
}
