/*
 * run does nothing, so posting this only keeps the activity referenced until the handler runs it.
 */
package org.videolan.vlc.gui.video;

/**
 * Posted 500 ms after the media is loaded; there is nothing left to do by then.
 */
class PlaybackStartRunnable implements Runnable {
	final VideoPlayerActivityLive activity;

	PlaybackStartRunnable(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
	}
}
