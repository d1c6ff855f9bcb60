package org.videolan.vlc.audio;

import android.content.Context;

/**
 * Stand-in for VLC's org.videolan.vlc.audio.AudioServiceController. There is no audio service:
 * binding succeeds at once, and the rest does nothing.
 */
public class AudioServiceController {
	public interface AudioServiceConnectionListener {
		void onConnectionSuccess();

		void onConnectionFailed();
	}

	private static final AudioServiceController instance = new AudioServiceController();

	public static AudioServiceController getInstance() {
		return instance;
	}

	public void bindAudioService(Context context, AudioServiceConnectionListener connectionListener) {
		if (connectionListener != null)
			connectionListener.onConnectionSuccess();
	}

	public void unbindAudioService(Context context) {
	}

	public void showWithoutParse(int index) {
	}

	public void stop() {
	}
}
