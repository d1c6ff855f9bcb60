package org.videolan.libvlc;

/**
 * Stand-in for libVLC's org.videolan.libvlc.Media: one location to play. Nothing is parsed, so
 * time and length stay 0 and no track is chosen.
 */
public class Media {
	final String location;

	public Media(LibVLC libVLC, String location) {
		this.location = location;
	}

	public long getTime() {
		return 0;
	}

	public long getLength() {
		return 0;
	}

	public int getAudioTrack() {
		return -1;
	}

	public int getSpuTrack() {
		return -2;
	}
}
