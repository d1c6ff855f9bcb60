package org.videolan.libvlc;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

/**
 * Stand-in for libVLC's org.videolan.libvlc.Media: one location to play. Nothing is decoded; the
 * length of a local file is read from its metadata (0 for streams and unreadable files). A media
 * from the media library also carries its saved time and tracks.
 */
public class Media {
	final String location;
	private long time = 0;
	private int audioTrack = -1;
	private int spuTrack = -2;

	/**
	 * The LibVLC argument is ignored here; libVLC's Media uses it to read the media's tracks and
	 * length when it is built.
	 */
	public Media(LibVLC libVLC, String location) {
		this.location = location;
	}

	public Media(String location, long time, int audioTrack, int spuTrack) {
		this.location = location;
		this.time = time;
		this.audioTrack = audioTrack;
		this.spuTrack = spuTrack;
	}

	public long getTime() {
		return time;
	}

	public long getLength() {
		if (location == null)
			return 0;
		Uri uri = Uri.parse(location);
		String path = uri.getScheme() == null ? location : "file".equals(uri.getScheme()) ? uri.getPath() : null;
		if (path == null)
			return 0;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			retriever.setDataSource(path);
			String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
			return duration == null ? 0 : Long.parseLong(duration);
		} catch (RuntimeException e) {
			return 0;
		} finally {
			try {
				retriever.release();
			} catch (Exception e) {
			}
		}
	}

	public int getAudioTrack() {
		return audioTrack;
	}

	public int getSpuTrack() {
		return spuTrack;
	}
}
