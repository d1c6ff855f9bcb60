package org.videolan.vlc;

import org.videolan.libvlc.Media;

/**
 * Stand-in for VLC's org.videolan.vlc.MediaDatabase (the media library). It keeps no library:
 * no location is ever found and updates are dropped, so the player falls back to its one-shot
 * resume preference.
 */
public class MediaDatabase {
	public enum mediaColumn {
		MEDIA_TIME, MEDIA_SPUTRACK, MEDIA_AUDIOTRACK
	}

	private static final MediaDatabase instance = new MediaDatabase();

	public static MediaDatabase getInstance() {
		return instance;
	}

	public boolean mediaItemExists(String location) {
		return false;
	}

	public Media getMedia(String location) {
		return null;
	}

	public void updateMedia(String location, mediaColumn col, Object object) {
	}
}
