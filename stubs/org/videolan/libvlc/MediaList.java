package org.videolan.libvlc;

import java.util.ArrayList;

/**
 * Stand-in for libVLC's org.videolan.libvlc.MediaList: the list LibVLC plays from by index.
 */
public class MediaList {
	private final ArrayList<Media> list = new ArrayList<Media>();

	public void add(Media media) {
		list.add(media);
	}

	public int size() {
		return list.size();
	}

	Media get(int position) {
		if (position < 0 || position >= list.size())
			return null;
		return list.get(position);
	}

	/**
	 * Nothing is parsed, so no item ever turns into a playlist: always -1.
	 */
	public int expandMedia(int position) {
		return -1;
	}
}
