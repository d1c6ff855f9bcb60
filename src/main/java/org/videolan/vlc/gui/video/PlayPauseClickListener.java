/*
 * Toggles playback on click, pausing when LibVLC reports playing and playing otherwise.
 */
package org.videolan.vlc.gui.video;

import android.view.View;

class PlayPauseClickListener implements View.OnClickListener {
	final VideoPlayerActivityLive activity;
    PlayPauseClickListener(final VideoPlayerActivityLive activity) {
    	this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        if (activity.mLibVLC.isPlaying()) {
            activity.pause();
        } else {
            activity.play();
        }
        // The overlay is shown after either branch, so the controls stay visible after toggling.
        activity.showOverlay();
    }
}
