/*
 * Overrides only onRoutePresentationDisplayChanged, removing the presentation whatever the route
 * or new display. Other route events keep SimpleCallback's empty handling.
 */
package org.videolan.vlc.gui.video;

import android.media.MediaRouter;

/**
 * Closes the presentation when the selected route changes its presentation display.
 */
class RouteCallback extends MediaRouter.SimpleCallback {
	final VideoPlayerActivityLive activity;

	RouteCallback(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onRoutePresentationDisplayChanged(MediaRouter router, MediaRouter.RouteInfo info) {
		activity.removePresentation();
	}
}
