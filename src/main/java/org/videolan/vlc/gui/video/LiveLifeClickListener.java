package org.videolan.vlc.gui.video;

import android.view.View;

import com.brarovex.mediaplayer.StringResourceIds;

/**
 * The full-screen LiveLife logo: asks the camera for its network state, and the reply opens the
 * LiveLife sign-in (service 2).
 */
class LiveLifeClickListener implements View.OnClickListener {
	final VideoPlayerActivityLive activity;

	LiveLifeClickListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.json.isConnected()) {
			activity.pendingSelection = 2;
			activity.json.sendCommand(22, -1, -1);
		} else {
			activity.showInfoButton(activity.getString(StringResourceIds.pair_soldatia_dialog));
		}
	}
}
