/*
 * Dismisses SettingActivity2's progress dialog and shows a long toast reporting the format
 * finished; it touches the UI, so it must run on the UI thread.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.widget.Toast;

import com.brarovex.mediaplayer.StringResourceIds;

class FormatDoneRunnable implements Runnable {
	final SettingActivity2 activity;

	FormatDoneRunnable(SettingActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.dismissProgressDialog();
		Toast.makeText(activity, 
				StringResourceIds.setting_formatted, 
				Toast.LENGTH_LONG).show();
	}
}
