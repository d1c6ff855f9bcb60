/*
 * mCurrentSize cycles through 0 to 6 and wraps, so 6 becomes 0. changeSurfaceSize applies the new
 * mode before showOverlay refreshes the controls.
 */
package org.videolan.vlc.gui.video;

import android.view.View;

/**
 * Steps through the seven surface scaling modes, from best fit to original size.
 */
class SizeClickListener implements View.OnClickListener {
	final VideoPlayerActivityLive activity;

	SizeClickListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.mCurrentSize = (activity.mCurrentSize + 1) % 7;
		activity.changeSurfaceSize();
		activity.showOverlay();
	}
}
