/*
 * Routes the player activity's delayed UI messages to it through a weak reference and does nothing
 * once the activity is gone; only the progress refresh reschedules itself.
 */
package org.videolan.vlc.gui.video;

import android.os.Message;

import org.videolan.vlc.util.WeakHandler;

class VideoPlayerHandler extends WeakHandler {

	 public VideoPlayerHandler(final VideoPlayerActivityLive activity) {
			super(activity);
	}

	 @Override
	 public void handleMessage(Message msg) {
	        VideoPlayerActivityLive activity = (VideoPlayerActivityLive) getOwner();
	        if (activity == null) // WeakReference could be GC'ed early
	            return;

	        switch (msg.what) {
	            case VideoPlayerActivityLive.FADE_OUT:
	                activity.hideOverlay(false);
	                break;
	            case VideoPlayerActivityLive.FADE_OUT_INFO:
	                activity.fadeOutInfo();
	                break;
	            case VideoPlayerActivityLive.AUDIO_SERVICE_CONNECTION_SUCCESS:
	                activity.startPlayback();
	                break;
	            case VideoPlayerActivityLive.AUDIO_SERVICE_CONNECTION_FAILED:
	                // A failed audio service connection ends the activity rather than retrying.
	                activity.finish();
	                break;
	            case VideoPlayerActivityLive.SURFACE_SIZE:
	                activity.changeSurfaceSize();
	                break;
	            case VideoPlayerActivityLive.SHOW_PROGRESS:
	                int pos = activity.setOverlayProgress();
	                if (activity.canShowProgress()) {
	                    msg = obtainMessage(VideoPlayerActivityLive.SHOW_PROGRESS);
	                    // The delay aligns the next refresh to the next multiple of 1000 in pos:
	                    // pos 2350 gives 1000 - 350 = 650, landing on 3000, and refreshing stops
	                    // once canShowProgress is false.
	                    sendMessageDelayed(msg, 1000 - (pos % 1000));
	                }
	                break;
	        }
	}
}
