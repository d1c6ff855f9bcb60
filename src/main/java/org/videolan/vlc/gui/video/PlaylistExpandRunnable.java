/*
 * Tells mLibVLC to play the entry at savedIndexPosition, so that field must already be set when
 * this runs.
 */
package org.videolan.vlc.gui.video;

/**
 * Plays on from the item that was just expanded into a playlist.
 */
class PlaylistExpandRunnable implements Runnable {
	final VideoPlayerActivityLive activity;

	PlaylistExpandRunnable(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.mLibVLC.playIndex(activity.savedIndexPosition);
	}
}
