/*
 * Closes the generic info dialog before asking the activity for the Wi-Fi password dialog, so the
 * reminder is gone when the password dialog appears.
 */
package org.videolan.vlc.gui.video;

import android.view.View;

import com.brarovex.mediaplayer.base.CameraBaseActivity;

/**
 * OK of the Wi-Fi password reminder: opens the password dialog.
 */
class ChangeWifiPwdListener implements View.OnClickListener {
	final VideoPlayerActivityLive activity;

	ChangeWifiPwdListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog(CameraBaseActivity.DIALOG_INFO);
		activity.showDialog(VideoPlayerActivityLive.DIALOG_WIFI_PASSWORD);
	}
}
