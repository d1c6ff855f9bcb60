/*
 * Holds the live view activity only to meet the listener interface; a click changes nothing.
 */
package org.videolan.vlc.gui.video;

import android.view.View;

/**
 * The full-screen LiveLife logo, which the live view never shows: does nothing.
 */
class LiveLifeClickListener implements View.OnClickListener {
	final VideoPlayerActivityLive activity;

	LiveLifeClickListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
