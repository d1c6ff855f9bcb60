/*
 * Inverts mDisplayRemainingTime, then calls showOverlay so the overlay is refreshed after the flag
 * has changed.
 */
package org.videolan.vlc.gui.video;

import android.view.View;

/**
 * Switches the overlay between the total length and the remaining time.
 */
class RemainingTimeClickListener implements View.OnClickListener {
	final VideoPlayerActivityLive activity;

	RemainingTimeClickListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mDisplayRemainingTime = !activity.mDisplayRemainingTime;
		activity.showOverlay();
	}
}
