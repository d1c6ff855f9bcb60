/*
 * Reacts to LibVLC player events for the live player activity, reading the event code from the
 * message bundle's "event" int. The activity is held weakly through WeakHandler, and events are
 * dropped when it is gone or mSwitchingView is set. Otherwise each event updates the overlay,
 * track lists, connection state or seek ability, and the play/pause control is refreshed at the
 * end.
 */
package org.videolan.vlc.gui.video;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import org.videolan.libvlc.EventHandler;
import org.videolan.vlc.util.WeakHandler;

class VideoPlayerEventHandler extends WeakHandler {

	 public VideoPlayerEventHandler(final VideoPlayerActivityLive activity) {
			super(activity);
	}

	 @Override
	 public void handleMessage(Message msg) {
	        VideoPlayerActivityLive activity = (VideoPlayerActivityLive) getOwner();
	        if(activity == null) // WeakReference could be GC'ed early
	            return;
	        if (activity.mSwitchingView)
	            return;
	        Bundle b = msg.getData();
	        switch (b.getInt("event")) {
	            case 3:
	            	Log.i("VLC/VideoPlayerActivityLive","MediaParsedChanged");
	                break;
	            // When playback starts, the loading animation stops, the overlay shows, and the
	            // track lists are rebuilt before being applied and the navigation state is
	            // updated.
	            case EventHandler.MediaPlayerPlaying:
	            	Log.i("VLC/VideoPlayerActivityLive","MediaPlayerPlaying");
	                activity.stopLoadingAnimation();
	                activity.showOverlay();
	                activity.setESTrackLists(true);
	                activity.setESTracks();
	                activity.updateNavStatus();
	                break;
	            case 261:
	            	Log.i("VLC/VideoPlayerActivityLive","MediaPlayerPaused");
	                break;
	            case EventHandler.MediaPlayerStopped:
	            	Log.i("VLC/VideoPlayerActivityLive","MediaPlayerStopped");
	                break;
	            case 265:
	            	Log.i("VLC/VideoPlayerActivityLive","MediaPlayerEndReached");
	            	// Outside DEVICE_VIDEO_LIVE mode this branch shows the reconnect screen and
	            	// marks json disconnected; in live mode it only logs.
	            	if(VideoPlayerActivityLive.deviceMode != VideoPlayerActivityLive.DEVICE_VIDEO_LIVE){
	            		activity.showReconnectScreen();
	            		activity.json.setConnected(false);
	            	}
	                break;
	            case 274:
	            	Log.i("VLC/VideoPlayerActivityLive","MediaPlayerVout");
	            	break;
	            case 267:
	                break;
	            case 266:
	            	Log.i("VLC/VideoPlayerActivityLive","MediaPlayerEncounteredError");
	            	// no refresh while recording in mode 2 or in mode 3
	            	if (!(VideoPlayerActivityLive.deviceMode == VideoPlayerActivityLive.DEVICE_VIDEO_LIVE && VideoPlayerActivityLive.isRecording.get())
	            			&& VideoPlayerActivityLive.deviceMode != VideoPlayerActivityLive.DEVICE_SETTING && activity.json.isConnected()) {
	            		// The command also requires json to be connected, so a disconnected
	            		// session never receives command 259 from this branch.
	            		activity.json.sendCommand(259, -1, -1);
	            	}
	                break;
	            case EventHandler.MediaPlayerPositionChanged:
	            	// mCanSeek only ever moves from false to true here; nothing in this handler
	            	// resets it.
	            	if(!activity.mCanSeek){
	            		activity.mCanSeek = true;
	            	}
	            	break;
	            case 12288:
	                Log.i("VLC/VideoPlayerActivityLive","HardwareAccelerationError");
	                activity.handleHardwareAccelerationError();
	                break;
	            default:
	                Log.e("VLC/VideoPlayerActivityLive", String.format("Event not handled (0x%x)", b.getInt("event")));
	                break;
	        }
	        // Runs after every event that passes the early returns, unhandled ones included.
	        activity.updateOverlayPausePlay();
	 }

}
