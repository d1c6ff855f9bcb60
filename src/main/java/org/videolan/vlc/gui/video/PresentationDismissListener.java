/*
 * Clears activity.mPresentation only when the dismissed dialog is that same instance, so
 * dismissing an older or unrelated dialog leaves the current reference in place.
 */
package org.videolan.vlc.gui.video;

import android.content.DialogInterface;

/**
 * Forgets the secondary display once its presentation is dismissed.
 */
class PresentationDismissListener implements DialogInterface.OnDismissListener {
	final VideoPlayerActivityLive activity;

	PresentationDismissListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if (dialog == activity.mPresentation) {
			activity.mPresentation = null;
		}
	}
}
