/*
 * Click listener that sets the LibVLC title to index 0 on every click, whichever view was clicked.
 */
package org.videolan.vlc.gui.video;

import android.view.View;

class ResetTitleClickListener implements View.OnClickListener {
	final VideoPlayerActivityLive activity;
    ResetTitleClickListener(final VideoPlayerActivityLive activity) {
    	this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.mLibVLC.setTitle(0);
    }
}
