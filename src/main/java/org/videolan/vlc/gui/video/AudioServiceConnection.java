/*
 * Forwards both binding outcomes as empty messages to the activity's handler, so the player reacts
 * on that handler's thread rather than in the callback.
 */
package org.videolan.vlc.gui.video;

import org.videolan.vlc.audio.AudioServiceController;

/**
 * Starts playback once the audio service is bound, or closes the player when it cannot be.
 */
class AudioServiceConnection implements AudioServiceController.AudioServiceConnectionListener {
	final VideoPlayerActivityLive activity;

	AudioServiceConnection(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onConnectionSuccess() {
		activity.mHandler.sendEmptyMessage(VideoPlayerActivityLive.AUDIO_SERVICE_CONNECTION_SUCCESS);
	}

	@Override
	public void onConnectionFailed() {
		activity.mHandler.sendEmptyMessage(VideoPlayerActivityLive.AUDIO_SERVICE_CONNECTION_FAILED);
	}
}
