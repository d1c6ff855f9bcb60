package org.videolan.libvlc;

import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Surface;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for libVLC's org.videolan.libvlc.LibVLC. It decodes nothing: playIndex reports
 * MediaPlayerPlaying (260) for a media with a location, and MediaPlayerPositionChanged (268) when
 * the media has a length (a local file), and stop reports MediaPlayerStopped (262), all through
 * EventHandler, so the player screen runs its own code for them. The time runs with the clock
 * while playing, up to the length. There are no tracks, titles or chapters.
 */
public class LibVLC {
	public static final int HW_ACCELERATION_AUTOMATIC = -1;
	public static final int HW_ACCELERATION_DISABLED = 0;

	private final MediaList mediaList = new MediaList();
	private int hardwareAcceleration = HW_ACCELERATION_AUTOMATIC;
	private boolean playing = false;
	private long time = 0;
	private long playedSince = 0;
	private long length = 0;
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

	/**
	 * The surface and player are ignored here, so nothing is drawn; libVLC renders into the
	 * attached surface and reports the video size back through setSurfaceSize on the player.
	 */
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
		length = media.getLength();
		time = 0;
		playedSince = SystemClock.uptimeMillis();
		playing = true;
		EventHandler.getInstance().callback(EventHandler.MediaPlayerPlaying, new Bundle());
		if (length > 0)
			EventHandler.getInstance().callback(EventHandler.MediaPlayerPositionChanged, new Bundle());
	}

	public void play() {
		playedSince = SystemClock.uptimeMillis();
		playing = true;
	}

	public void pause() {
		time = getTime();
		playing = false;
	}

	public void stop() {
		playing = false;
		time = 0;
		length = 0;
		EventHandler.getInstance().callback(EventHandler.MediaPlayerStopped, new Bundle());
	}

	public boolean isPlaying() {
		return playing;
	}

	public long getTime() {
		if (!playing)
			return time;
		long now = time + SystemClock.uptimeMillis() - playedSince;
		return length > 0 && now > length ? length : now;
	}

	public void setTime(long time) {
		this.time = time;
		playedSince = SystemClock.uptimeMillis();
	}

	public long getLength() {
		return length;
	}

	public int getAudioTracksCount() {
		return 0;
	}

	public Map<Integer, String> getAudioTrackDescription() {
		return new HashMap<Integer, String>();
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

	/**
	 * The path is ignored here, so no subtitle file is loaded; libVLC adds the file as a new
	 * subtitle track.
	 */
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
