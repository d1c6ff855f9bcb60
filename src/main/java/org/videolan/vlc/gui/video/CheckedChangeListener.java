/*
 * Kept so the live view can attach a listener; changes are not acted on when they happen.
 */
package org.videolan.vlc.gui.video;

import android.widget.CompoundButton;

/**
 * Check box listener of the live view; the state is read when the dialog closes instead.
 */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final VideoPlayerActivityLive activity;

	CheckedChangeListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	}
}
