/*
 * Ends the activity through finish whatever dialog it is attached to; the dialog and button id are
 * ignored.
 */
package org.videolan.vlc.gui.video;

import android.content.DialogInterface;

/**
 * Dialog button that closes the player.
 */
class PlayerFinishListener implements DialogInterface.OnClickListener {
	final VideoPlayerActivityLive activity;

	PlayerFinishListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.finish();
	}
}
