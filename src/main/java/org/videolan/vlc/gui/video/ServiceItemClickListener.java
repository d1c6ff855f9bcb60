/*
 * onItemClick has an empty body, so a click on any row has no effect, and the stored activity is
 * never read.
 */
package org.videolan.vlc.gui.video;

import android.view.View;
import android.widget.AdapterView;

/**
 * A row of the streaming-service list, which the live view never shows: does nothing.
 */
class ServiceItemClickListener implements AdapterView.OnItemClickListener {
	final VideoPlayerActivityLive activity;

	ServiceItemClickListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
