/*
 * Holds the live view activity and maps the two full focus events onto its pause and play;
 * transient losses and ducking are ignored.
 */
package org.videolan.vlc.gui.video;

import android.media.AudioManager;

/**
 * Pauses when another app takes the audio focus and plays again when it comes back.
 */
class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
	final VideoPlayerActivityLive activity;

	AudioFocusListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onAudioFocusChange(int focusChange) {
		if (focusChange == AudioManager.AUDIOFOCUS_LOSS)
			activity.pause();
		else if (focusChange == AudioManager.AUDIOFOCUS_GAIN)
			activity.play();
	}
}
