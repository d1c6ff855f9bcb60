package org.videolan.vlc.gui.video;

import android.view.View;
import android.widget.AdapterView;

import com.brarovex.mediaplayer.StringResourceIds;

/**
 * A row of the streaming-service list: asks the camera for its network state, and the reply opens
 * the sign-in of that service. A pick is taken only while no other one is waiting.
 */
class ServiceItemClickListener implements AdapterView.OnItemClickListener {
	final VideoPlayerActivityLive activity;

	ServiceItemClickListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (activity.pendingSelection < 0 && activity.json.isConnected()) {
			activity.pendingSelection = position;
			activity.json.sendCommand(22, -1, -1);
		} else {
			activity.showInfoButton(activity.getString(StringResourceIds.pair_soldatia_dialog));
		}
	}
}
