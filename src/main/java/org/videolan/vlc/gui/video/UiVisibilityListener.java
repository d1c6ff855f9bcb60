/*
 * Skips flags equal to mUiVisibility. Otherwise it reapplies setSurfaceSize with the stored video
 * size, visible size and sample aspect ratio, and then records the new flags.
 */
package org.videolan.vlc.gui.video;

import android.view.View;

/**
 * Refits the video when the system bars appear or hide.
 */
class UiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
	final VideoPlayerActivityLive activity;

	UiVisibilityListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		if (visibility == activity.mUiVisibility)
			return;
		activity.setSurfaceSize(activity.mVideoWidth, activity.mVideoHeight,
				activity.mVideoVisibleWidth, activity.mVideoVisibleHeight,
				activity.mSarNum, activity.mSarDen);
		// Stored after the resize, so the next identical notification returns early.
		activity.mUiVisibility = visibility;
	}
}
