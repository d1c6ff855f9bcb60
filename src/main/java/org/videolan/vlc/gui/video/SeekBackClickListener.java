/*
 * Click listener that asks the activity to seek by -10000, stepping playback backwards.
 */
package org.videolan.vlc.gui.video;

import android.view.View;

class SeekBackClickListener implements View.OnClickListener {
	final VideoPlayerActivityLive activity;
    SeekBackClickListener(final VideoPlayerActivityLive activity) {
    	this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.seek(-10000);
    }
}
