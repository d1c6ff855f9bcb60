/*
 * Clears the info dialog and starts the settings screen in a cleared task, with the isLiveView
 * extra set to false.
 */
package org.videolan.vlc.gui.video;

import android.content.Intent;
import android.view.View;

import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.ui.ActivityClasses;

/**
 * OK of the "firmware update available" message: opens the settings, where the update is run.
 */
class FwUpdateClickListener implements View.OnClickListener {
	final VideoPlayerActivityLive activity;

	FwUpdateClickListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog(CameraBaseActivity.DIALOG_INFO);
		Intent intent = new Intent();
		intent.setClass(activity, ActivityClasses.getSettingClass());
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("isLiveView", false);
		activity.startActivity(intent);
	}
}
