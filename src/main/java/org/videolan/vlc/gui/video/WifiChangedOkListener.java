/*
 * Acts only when the clicked view is activity.btnInvalidOk or carries the tag "btnInvalidOk"; any
 * other view sharing this listener is ignored.
 */
package org.videolan.vlc.gui.video;

import android.view.View;

import com.brarovex.mediaplayer.base.CameraBaseActivity;

import org.videolan.vlc.VLCApplication;

/**
 * OK of the "Wi-Fi password changed" message: the camera now needs the new password, so the app
 * closes.
 */
class WifiChangedOkListener implements View.OnClickListener {
	final VideoPlayerActivityLive activity;

	WifiChangedOkListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == activity.btnInvalidOk
				|| (v.getTag() != null && v.getTag().equals("btnInvalidOk"))) {
			// The flag is cleared and the dialog dismissed before finish and the application-wide
			// exit call.
			activity.wifiChanged = false;
			activity.dismissDialog(CameraBaseActivity.DIALOG_INFO);
			activity.finish();
			VLCApplication.getInstance().exit();
		}
	}
}
