/*
 * Replaces the current task with the class from ActivityClasses.getLiveLifeClass() when the info
 * dialog's confirm button is tapped, and reacts only to btnInvalidOk or a view tagged with that
 * name.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.content.Intent;
import android.view.View;

import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.ui.ActivityClasses;

class InvalidSettingsClickListener implements View.OnClickListener {
	InvalidSettingsClickListener(final SettingActivity2 activity) {
		super();
		this.activity = activity;
	}

	final SettingActivity2 activity;

	@Override
	public void onClick(final View v) {
		// Starts the target with new-task, clear-task and clear-top flags, then dismisses DIALOG_INFO.
		if (v == this.activity.btnInvalidOk || (v.getTag() != null && v.getTag().equals("btnInvalidOk"))) {
			final Intent intent = new Intent();
			intent.setClass(this.activity, ActivityClasses.getLiveLifeClass());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | 32768);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The proper-stop flag is cleared before the new task starts, and the dialog is closed
			// only after the start call.
			this.activity.app.setProperStop(false);
			this.activity.startActivity(intent);
			this.activity.dismissDialog(CameraBaseActivity.DIALOG_INFO);
		}
	}
}
