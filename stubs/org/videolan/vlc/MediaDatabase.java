package org.videolan.vlc;

import android.net.Uri;

import org.videolan.libvlc.Media;

import java.util.HashMap;

/**
 * Stand-in for VLC's org.videolan.vlc.MediaDatabase (the media library). The library holds every
 * local file (a file:// location); what the player saves for one (time and subtitle track) is
 * kept in memory for this process. Streams are never in it.
 */
public class MediaDatabase {
	public enum mediaColumn {
		MEDIA_TIME, MEDIA_SPUTRACK
	}

	private static final MediaDatabase instance = new MediaDatabase();

	private final HashMap<String, Media> saved = new HashMap<String, Media>();

	public static MediaDatabase getInstance() {
		return instance;
	}

	public synchronized boolean mediaItemExists(String location) {
		return location != null && "file".equals(Uri.parse(location).getScheme());
	}

	public synchronized Media getMedia(String location) {
		if (!mediaItemExists(location))
			return null;
		Media media = saved.get(location);
		return media != null ? media : new Media(location, 0, -1, -2);
	}

	public synchronized void updateMedia(String location, mediaColumn col, Object object) {
		Media media = getMedia(location);
		if (media == null)
			return;
		long time = media.getTime();
		int audioTrack = media.getAudioTrack();
		int spuTrack = media.getSpuTrack();
		if (col == mediaColumn.MEDIA_TIME)
			time = ((Long) object).longValue();
		else
			spuTrack = ((Integer) object).intValue();
		saved.put(location, new Media(location, time, audioTrack, spuTrack));
	}
}
