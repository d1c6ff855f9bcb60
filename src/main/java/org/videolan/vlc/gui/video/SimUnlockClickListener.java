/*
 * Dismisses DIALOG_INFO before showing DIALOG_SIM_UNLOCK, so this path never leaves both dialogs
 * open together.
 */
package org.videolan.vlc.gui.video;

import android.view.View;

import com.brarovex.mediaplayer.base.CameraBaseActivity;

/**
 * OK of the "SIM locked" message: opens the PIN dialog.
 */
class SimUnlockClickListener implements View.OnClickListener {
	final VideoPlayerActivityLive activity;

	SimUnlockClickListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog(CameraBaseActivity.DIALOG_INFO);
		activity.showDialog(VideoPlayerActivityLive.DIALOG_SIM_UNLOCK);
	}
}
