package org.videolan.libvlc;

import android.net.Uri;
import android.os.Bundle;
import android.view.Surface;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for libVLC's org.videolan.libvlc.LibVLC. It decodes nothing: playIndex reports
 * MediaPlayerPlaying (260) for a media with a location and stop reports MediaPlayerStopped (262),
 * both through EventHandler, so the player screen runs its own code for them. There are no
 * tracks, titles or chapters, and the length is 0.
 */
public class LibVLC {
	public static final int HW_ACCELERATION_AUTOMATIC = -1;
	public static final int HW_ACCELERATION_DISABLED = 0;

	private final MediaList mediaList = new MediaList();
	private int hardwareAcceleration = HW_ACCELERATION_AUTOMATIC;
	private boolean playing = false;
	private long time = 0;
	private int spuTrack = -1;

	public static String PathToURI(String path) {
		return Uri.fromFile(new File(path)).toString();
	}

	public int getHardwareAcceleration() {
		return hardwareAcceleration;
	}

	public void setHardwareAcceleration(int hardwareAcceleration) {
		this.hardwareAcceleration = hardwareAcceleration;
	}

	public void eventVideoPlayerActivityCreated(boolean created) {
	}

	public void attachSurface(Surface surface, IVideoPlayer player) {
	}

	public void detachSurface() {
	}

	public void attachSubtitlesSurface(Surface surface) {
	}

	public void detachSubtitlesSurface() {
	}

	/**
	 * Keeps playing from the one media list; it is not cleared, so an index saved earlier still
	 * plays.
	 */
	public void setMediaList() {
	}

	public MediaList getMediaList() {
		return mediaList;
	}

	public void playIndex(int position) {
		Media media = mediaList.get(position);
		if (media == null || media.location == null)
			return;
		playing = true;
		time = 0;
		EventHandler.getInstance().callback(EventHandler.MediaPlayerPlaying, new Bundle());
	}

	public void play() {
		playing = true;
	}

	public void pause() {
		playing = false;
	}

	public void stop() {
		playing = false;
		EventHandler.getInstance().callback(EventHandler.MediaPlayerStopped, new Bundle());
	}

	public boolean isPlaying() {
		return playing;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getLength() {
		return 0;
	}

	public int getAudioTracksCount() {
		return 0;
	}

	public Map<Integer, String> getAudioTrackDescription() {
		return new HashMap<Integer, String>();
	}

	public int getAudioTrack() {
		return -1;
	}

	public void setAudioTrack(int index) {
	}

	public int getSpuTracksCount() {
		return 0;
	}

	public Map<Integer, String> getSpuTrackDescription() {
		return new HashMap<Integer, String>();
	}

	public int getSpuTrack() {
		return spuTrack;
	}

	public void setSpuTrack(int index) {
		spuTrack = index;
	}

	public void addSubtitleTrack(String path) {
	}

	public int getChapterCountForTitle(int title) {
		return 0;
	}

	public int getTitleCount() {
		return 0;
	}

	public int getTitle() {
		return 0;
	}

	public void setTitle(int title) {
	}
}
