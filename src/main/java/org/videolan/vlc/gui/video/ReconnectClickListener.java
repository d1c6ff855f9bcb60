/*
 * Raises the connecting progress dialog before calling startSession, so it is up while the session
 * starts; this listener never dismisses it.
 */
package org.videolan.vlc.gui.video;

import android.view.View;

import com.brarovex.mediaplayer.StringResourceIds;

/**
 * Tap on the reconnect screen: starts a new camera session.
 */
class ReconnectClickListener implements View.OnClickListener {
	final VideoPlayerActivityLive activity;

	ReconnectClickListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showProgressDialog(StringResourceIds.dialog_connecting_to_cam);
		activity.startSession();
	}
}
