/*
 * Attaches the video surface in surfaceChanged, passing the activity along with it, and detaches
 * when the surface is destroyed.
 */
package org.videolan.vlc.gui.video;

import android.view.SurfaceHolder;

/**
 * Hands the video surface to LibVLC while it exists.
 */
class SurfaceCallback implements SurfaceHolder.Callback {
	final VideoPlayerActivityLive activity;

	SurfaceCallback(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Repeated on every change, so each new size or format attaches the holder's current
		// surface again.
		activity.mLibVLC.attachSurface(holder.getSurface(), activity);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		activity.mLibVLC.detachSurface();
	}
}
