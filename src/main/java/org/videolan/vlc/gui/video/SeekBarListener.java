/*
 * mDragging is true from touch start to touch end, and a release also refreshes the overlay.
 */
package org.videolan.vlc.gui.video;

import android.widget.SeekBar;

/**
 * Seek bar of the player overlay: a drag by the user moves playback when the stream is seekable.
 */
class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
	final VideoPlayerActivityLive activity;

	SeekBarListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		activity.mDragging = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		activity.mDragging = false;
		activity.showOverlay();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Progress set by code has fromUser false and never seeks, so updating the bar from
		// playback does not feed back into setTime. The progress value is passed as the time
		// unchanged.
		if (fromUser && activity.mCanSeek) {
			activity.mLibVLC.setTime(progress);
		}
	}
}
