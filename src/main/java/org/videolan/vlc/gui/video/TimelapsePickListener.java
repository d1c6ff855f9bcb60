/*
 * Converts the picked index with json.toTimelapseCode or toPhotoShotModeCode and sends it as a
 * number through sendCommand, not as text.
 */
package org.videolan.vlc.gui.video;

import android.content.DialogInterface;

import com.brarovex.mediaplayer.StringResourceIds;

/**
 * Choice in the timelapse list (video mode) or the shot-mode list (photo mode), sent as setting 8
 * or 7.
 */
class TimelapsePickListener implements DialogInterface.OnClickListener {
	final VideoPlayerActivityLive activity;

	TimelapsePickListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The progress dialog comes up before the command and is not closed by this listener.
		activity.showProgressDialog(StringResourceIds.stream_error_capturing_capture);
		if (VideoPlayerActivityLive.deviceMode == VideoPlayerActivityLive.DEVICE_VIDEO) {
			activity.json.sendCommand(2, activity.json.toTimelapseCode(which), 8);
		} else {
			// Every mode except DEVICE_VIDEO, live video included, takes the shot-mode path.
			activity.json.sendCommand(2, activity.json.toPhotoShotModeCode(which), 7);
		}
	}
}
