/*
 * Dismisses the dialog and nothing else, leaving the live view and the connection as they are.
 */
package org.videolan.vlc.gui.video;

import android.content.DialogInterface;

/**
 * "No" of the exit question: stays on the live view.
 */
class ExitNoListener implements DialogInterface.OnClickListener {
	final VideoPlayerActivityLive activity;

	ExitNoListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
