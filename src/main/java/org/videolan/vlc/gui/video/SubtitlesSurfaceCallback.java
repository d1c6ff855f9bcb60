/*
 * Attaches the subtitles surface in surfaceChanged and detaches it when the surface is destroyed.
 */
package org.videolan.vlc.gui.video;

import android.view.SurfaceHolder;

/**
 * Hands the subtitles surface to LibVLC while it exists.
 */
class SubtitlesSurfaceCallback implements SurfaceHolder.Callback {
	final VideoPlayerActivityLive activity;

	SubtitlesSurfaceCallback(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	/**
	 * Nothing happens at creation; attaching waits for surfaceChanged, which always follows.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// surfaceChanged can fire again on size or format changes, and each time it attaches the
		// holder's current surface.
		activity.mLibVLC.attachSubtitlesSurface(holder.getSurface());
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		activity.mLibVLC.detachSubtitlesSurface();
	}
}
