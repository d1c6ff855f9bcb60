/*
 * Handles presses on the shutter button by dispatching on the static deviceMode and captureMode of
 * VideoPlayerActivityLive. A press first checks the camera link. It then sends a numbered command
 * through activity.json and updates the button artwork, sounds and timing fields. In photo mode 0
 * with press/release enabled, the release sends a second command. The shared stamps lastToast and
 * lastRecordStop throttle toasts and restart attempts. isBlockingRecordingStop is set after each
 * record start or stop and makes later presses show a try-again toast instead of sending anything.
 */
package org.videolan.vlc.gui.video;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.brarovex.mediaplayer.AppConfig;
import com.brarovex.mediaplayer.DrawableRes;
import com.brarovex.mediaplayer.StringResourceIds;

/**
 * Keeps no state of its own; it reads and writes the activity's instance fields and the class's
 * static mode fields directly.
 */
public class PerformTouchListener implements View.OnTouchListener {

	final VideoPlayerActivityLive activity ;
	
	public PerformTouchListener(
			VideoPlayerActivityLive videoPlayerActivityLive) {
		this.activity = videoPlayerActivityLive ;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Masking drops the pointer-index bits, so only the action code is compared against
		// ACTION_DOWN and ACTION_UP.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            
        // Without a link nothing is sent, and the toast and reconnect screen appear on every press
        // without throttling.
        if (!activity.json.isConnected()) {
		    // The stamp delays the next throttled toast after this one.
		    activity.lastToast = System.currentTimeMillis();
		    Toast.makeText(activity, StringResourceIds.no_connection,   Toast.LENGTH_SHORT)    		.show();      
			activity.showReconnectScreen();
		} else {

        	// capture, record or live stream button
        	if (VideoPlayerActivityLive.deviceMode != VideoPlayerActivityLive.DEVICE_SETTING) {
        		// In DEVICE_SETTING this whole block is skipped, so there is no block check,
        		// command or toast.
        		if (activity.isBlockingRecordingStop) {
        		    Toast.makeText(activity, StringResourceIds.try_again, Toast.LENGTH_SHORT).show();
        		    // This break leaves the outer switch, so no command is sent for this press.
        		    break;
        		}
                if (VideoPlayerActivityLive.deviceMode == VideoPlayerActivityLive.DEVICE_MODE_PHOTO) {
                	// captureMode values outside 0 to 2 reach default and do nothing.
                	switch (VideoPlayerActivityLive.captureMode) {
            		case 0:
            		case 1:
            		case 2:
            			
	            		// The flag is set before the command is sent, so a repeated press while it
	            		// is set only logs.
	            		if (!VideoPlayerActivityLive.isCapturing) {
	            		    
		            		activity.lastToast = System.currentTimeMillis();
		                    VideoPlayerActivityLive.isCapturing = true;
		                    if (VideoPlayerActivityLive.captureMode == 0) { 
		                    	// With press/release enabled, 770 is sent with 0 here and with 1
		                    	// on ACTION_UP.
		                    	if(AppConfig.useShutterPressRelease){
		                    	activity.json.sendCommand(770, 0 , -1);                	
		                        }else{
		                        activity.json.sendCommand(769, -1 , -1);
		                        }
		                    	                	
		                    } else  { // burst or timer
		                    	// Modes 1 and 2 always send 769, whatever useShutterPressRelease
		                    	// says.
		                    	activity.json.sendCommand(769, -1, -1);
		                    }
		                    
		                    if (VideoPlayerActivityLive.captureMode == 0) { // normal capture
		                    	activity.mvPerform.setBackgroundResource(DrawableRes.camera_start_pressed);
		                    } else if (VideoPlayerActivityLive.captureMode == 2) {
		                    	// Only settings 2 and 3 change photoTimer. Any other value keeps
		                    	// the previous count.
		                    	if (activity.json.getCaptureModeIndex() == 2 ) { // 2s
		                    		activity.photoTimer = 2;
		                    	} else if (activity.json.getCaptureModeIndex() == 3) { // 10s
		                    		activity.photoTimer = 10;
		                    	}
		                    	// photoTimer is set before timerCaptureAni and the delayed timer
		                    	// message, so both come after the count for this press is in
		                    	// place.
		                    	activity.timerCaptureAni();
		                    	// Clearing pending 163 messages first leaves exactly one queued,
		                    	// due in 980 ms.
		                    	activity.cameraHandler.removeMessages(VideoPlayerActivityLive.PHOTO_TIMER_ANIMATION);
		                    	activity.cameraHandler.sendEmptyMessageDelayed(VideoPlayerActivityLive.PHOTO_TIMER_ANIMATION, 980); // timer
		                		activity.mvPerform.setBackgroundResource(DrawableRes.camer_timer_pressed);
		                    } else {
		                    	// Only mode 1 reaches this branch, since 0 and 2 are handled
		                    	// above.
		                    	activity.mvPerform.setBackgroundResource(DrawableRes.burst_capture_pressed);
		                    }
		            	} else{
		            		 Log.e(getClass().getSimpleName(), "Device Mode=" +  VideoPlayerActivityLive.deviceMode + ", isCapturing=" + VideoPlayerActivityLive.isCapturing);
		            		// The toast appears at most once per 2000 ms. Because lastToast is
		            		// also stamped when a capture starts, a retap within 2 s shows
		            		// nothing.
		            		if (activity.lastToast + 2000 < System.currentTimeMillis()) {
		                   		Toast.makeText(activity, StringResourceIds.stream_error_capturing_capture, Toast.LENGTH_SHORT).show();
		                   		activity.lastToast = System.currentTimeMillis();
		                   	} 
		            	} 
		            	// This break leaves only the inner captureMode switch; control then
		            	// reaches the outer break after the if chain.
		            	break;
		                
            		default:
            			break;
                
                }
                } else if(VideoPlayerActivityLive.deviceMode == VideoPlayerActivityLive.DEVICE_VIDEO){ // record button
            		if (VideoPlayerActivityLive.isRecording.get()) { // when recording
                        // A stop needs the block cleared and recTime of at least 3500. In device
                        // mode 1, a nonzero videoMode bypasses both checks.
                        if ((!activity.isBlockingRecordingStop && VideoPlayerActivityLive.recTime >= 3500) || (VideoPlayerActivityLive.videoMode != VideoPlayerActivityLive.VIDEO_MODE_NORMAL)) {
                    	    // Stamping lastRecordStop lets the non-recording branch ignore a start
                    	    // press for 1500 ms. For example, a stop at t=10000 allows a start
                    	    // from t=11500.
                    	    activity.lastRecordStop = System.currentTimeMillis();
                    		activity.json.sendCommand(514, -1, -1);         
                    	    
                    	    activity.play(activity.recStopId, activity.soundPool, 1);
                    	    // This flag is set after both stop and start. While it is true, any
                    	    // press outside mode 3 only shows a try-again toast.
                    	    activity.isBlockingRecordingStop = true;
                        } else {
                    	    // Throttled to one toast per 3500 ms. The stamp is shared with the
                    	    // other toasts, so a recent capture or toast can hide this one.
                    	    if (activity.lastToast + 3500 < System.currentTimeMillis()) {
                    	        Toast.makeText(activity, StringResourceIds.try_again, Toast.LENGTH_SHORT).show();
                    	        activity.lastToast = System.currentTimeMillis();
                    	    }
                        }
                    	                    	
            		} else if (activity.lastRecordStop + 1500 <= System.currentTimeMillis()) { // when non-recording
	        			// Reached only when at least 1500 ms have passed since lastRecordStop; an
	        			// earlier press falls through silently, with no toast.
	        			activity.json.sendCommand(513, -1, -1);
	        			activity.isBlockingRecordingStop = true;
	                		                	
	                    // The animation and start sound run at once, without waiting for any
	                    // answer to 513.
	                    activity.recordAni();
	                    activity.play(activity.recStartId, activity.soundPool, 1);
            		}
            	} else if (VideoPlayerActivityLive.deviceMode == VideoPlayerActivityLive.DEVICE_VIDEO_LIVE) {
            		if (VideoPlayerActivityLive.isRecording.get()) { // when recording
                        // Unlike device mode 1, there is no videoMode bypass here, so a stop
                        // always needs the block cleared and recTime of at least 3500.
                        if ((!activity.isBlockingRecordingStop && VideoPlayerActivityLive.recTime >= 3500)) {
                    	    activity.lastRecordStop = System.currentTimeMillis();
                    		activity.json.sendCommand(514, -1, -1);         
                    	    // Only this live branch resets the button image on stop.
                    	    activity.mvPerform.setBackgroundResource(DrawableRes.btn_live_video); 
                    	    activity.play(activity.recStopId, activity.soundPool, 1);
                    	    activity.isBlockingRecordingStop = true;
                    	    	            	
                        } else {
                    	    if (activity.lastToast + 3500 < System.currentTimeMillis()) {
                    	        Toast.makeText(activity, StringResourceIds.try_again, Toast.LENGTH_SHORT).show();
                    	        activity.lastToast = System.currentTimeMillis();
                    	    }
                        }
                    	                    	
            		} else if (activity.lastRecordStop + 1500 <= System.currentTimeMillis()) { // when non-recording
            			// No recording command is sent directly here. startLiveRecord is set,
            			// command 22 goes out, and isBlockingRecordingStop stays as it was.
            			activity.startLiveRecord = true; 
            			activity.json.sendCommand(22, -1, -1);		                	
            		}
            	} 
        	}
        }
            break;
        case MotionEvent.ACTION_UP:
            // This is checked on every release while captureMode is 0, regardless of connection or
            // isCapturing.
            if (VideoPlayerActivityLive.captureMode == 0) {
                Log.e("log", "release");
                // Pairs with the 770/0 sent on ACTION_DOWN. captureMode is read again at release,
                // so a mode change between press and release decides whether this is sent.
                if (AppConfig.useShutterPressRelease) activity.json.sendCommand(770, 1 , -1);
            }
            break;
        default:
            break;
		}
        // Every event is consumed, which keeps this view receiving the ACTION_UP that follows an
        // ACTION_DOWN.
        return true;
    }

}
