/*
 * Reschedules itself on recTimehandler every 1000 ms, so it keeps running until it is removed from
 * that handler.
 */
package org.videolan.vlc.gui.video;

/**
 * Shows the elapsed recording time as HH:mm:ss and adds one second to recTime every second.
 */
class RecordingTimeUpdater implements Runnable {
	final VideoPlayerActivityLive activity;

	RecordingTimeUpdater(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long seconds = VideoPlayerActivityLive.recTime / 1000;
		// For example, recTime 3725000 gives 3725 seconds, shown as 01:02:05.
		activity.mRecordingTime.setText(String.format("%02d:%02d:%02d",
				seconds / 3600, (seconds / 60) % 60, seconds % 60));
		// The increment comes after the display, so the first run shows the starting value.
		VideoPlayerActivityLive.recTime += 1000;
		activity.recTimehandler.postDelayed(this, 1000);
	}
}
