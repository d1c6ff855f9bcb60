/*
 * Turns hardware decoding off on the activity's LibVLC and restarts playback, setting
 * mDisabledHardwareAcceleration as the marker for the restore.
 */
package org.videolan.vlc.gui.video;

import android.content.DialogInterface;

import org.videolan.libvlc.LibVLC;

/**
 * OK of the hardware acceleration error: plays again with hardware decoding off. The previous
 * mode is kept so onDestroy can restore it.
 */
class HwAccelerationDisableListener implements DialogInterface.OnClickListener {
	final VideoPlayerActivityLive activity;

	HwAccelerationDisableListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		activity.mDisabledHardwareAcceleration = true;
		// Read before the mode is changed; reversing these two lines would store the disabled mode
		// instead.
		activity.mPreviousHardwareAccelerationMode = activity.mLibVLC.getHardwareAcceleration();
		activity.mLibVLC.setHardwareAcceleration(LibVLC.HW_ACCELERATION_DISABLED);
		activity.startPlayback();
	}
}
