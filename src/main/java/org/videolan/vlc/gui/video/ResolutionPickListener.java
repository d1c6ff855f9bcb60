/*
 * Converts the picked list index into a value with activity.json's converters and sends it with
 * command 2. The converter and the last argument are chosen by the static deviceMode.
 */
package org.videolan.vlc.gui.video;

import android.content.DialogInterface;

import com.brarovex.mediaplayer.StringResourceIds;

/**
 * Choice in the resolution list, sent as text: video quality (setting 5), live resolution (4) or
 * photo size (6), by device mode.
 */
class ResolutionPickListener implements DialogInterface.OnClickListener {
	final VideoPlayerActivityLive activity;

	ResolutionPickListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The progress dialog is raised before sending and is not closed by this listener.
		activity.showProgressDialog(StringResourceIds.stream_error_capturing_capture);
		if (VideoPlayerActivityLive.deviceMode == VideoPlayerActivityLive.DEVICE_VIDEO) {
			activity.json.sendCommandWithText(2, activity.json.toVideoQualityValue(which), 5);
		} else if (VideoPlayerActivityLive.deviceMode == VideoPlayerActivityLive.DEVICE_VIDEO_LIVE) {
			// Only the live branch keeps the picked index, in pendingLiveResolution.
			activity.pendingLiveResolution = which;
			activity.json.sendCommandWithText(2, activity.json.toVideoLiveResolutionValue(which), 4);
		} else {
			// Any other mode, DEVICE_SETTING included, takes the photo size path.
			activity.json.sendCommandWithText(2, activity.json.toPhotoSizeValue(which), 6);
		}
	}
}
