/*
 * Clears the info dialog and opens the live account sign-in screen in a cleared task, with the
 * oauth extra set to false.
 */
package org.videolan.vlc.gui.video;

import android.content.Intent;
import android.view.View;

import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.ui.ActivityClasses;

/**
 * OK of the "no / invalid live account" messages: opens the live account sign-in.
 */
class GotoLiveSettingsListener implements View.OnClickListener {
	final VideoPlayerActivityLive activity;

	GotoLiveSettingsListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog(CameraBaseActivity.DIALOG_INFO);
		Intent intent = new Intent();
		intent.setClass(activity, ActivityClasses.getFacebookLiveOauthClass());
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("com.brarovex.mediaplayer.fblive.oauth", false);
		// Recorded before the activity is started, so the live view's stop is already flagged when
		// isProperStop is read.
		activity.app.setProperStop(false);
		activity.startActivity(intent);
	}
}
