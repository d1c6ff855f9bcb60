/*
 * Finishes the live view first and then lets the application close the rest; exit kills the
 * process, so nothing after it runs.
 */
package org.videolan.vlc.gui.video;

import android.content.DialogInterface;

import org.videolan.vlc.VLCApplication;

/**
 * "Yes" of the exit question: closes the live view and the whole app.
 */
class ExitYesListener implements DialogInterface.OnClickListener {
	final VideoPlayerActivityLive activity;

	ExitYesListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
		VLCApplication.getInstance().exit();
	}
}
