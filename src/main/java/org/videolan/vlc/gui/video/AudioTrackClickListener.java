/*
 * Holds the live view activity only to satisfy the listener interface; a click changes nothing.
 */
package org.videolan.vlc.gui.video;

import android.view.View;

/**
 * Audio track button of the player overlay; no view gets it: does nothing.
 */
class AudioTrackClickListener implements View.OnClickListener {
	final VideoPlayerActivityLive activity;

	AudioTrackClickListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
