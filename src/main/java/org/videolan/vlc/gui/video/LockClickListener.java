/*
 * Flips mIsLocked on each click and then calls the matching lock or unlock method, so the flag
 * always records the state last requested.
 */
package org.videolan.vlc.gui.video;

import android.view.View;

/**
 * Toggles the screen lock of the player overlay.
 */
class LockClickListener implements View.OnClickListener {
	final VideoPlayerActivityLive activity;

	LockClickListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.mIsLocked) {
			activity.mIsLocked = false;
			activity.unlockScreen();
		} else {
			activity.mIsLocked = true;
			activity.lockScreen();
		}
	}
}
