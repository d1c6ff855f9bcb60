/*
 * Runs the live view's repeating status animations and timed polls on the message loop, and hands
 * the stop cases to the activity. Each animation message clears queued copies of its own code from
 * activity.cameraHandler, steps the shared activity.recordAniState counter, and swaps background
 * frames on mvPerform and mvRecAni. It then reposts itself to this handler after 400 ms, so the
 * loop runs until its code is removed from the queue. Burst capture, the photo timer and
 * recording-time polling repost the same way, but each stops by itself when its mode or count
 * condition fails. All four frame loops share recordAniState, so switching loops continues from
 * the current step instead of restarting.
 */
package org.videolan.vlc.gui.video;

import android.os.Handler;
import android.os.Message;

import com.brarovex.mediaplayer.DrawableRes;
import com.brarovex.mediaplayer.AppConfig;

/**
 * Holds a strong reference to the activity for its whole life; every counter, view, handler and
 * json object it touches lives on that activity or on its static fields.
 */
class MyHandler extends Handler {
	final VideoPlayerActivityLive activity;
    MyHandler(final VideoPlayerActivityLive activity) {
    	this.activity=activity;
    }
    @Override
    public void handleMessage(Message msg) {
    	switch (msg.what) {
		case VideoPlayerActivityLive.STOP_ANIMATION: {
			// Drops any STOP_ANIMATION still queued on activity.cameraHandler before the next step
			// is posted.
			activity.cameraHandler.removeMessages(VideoPlayerActivityLive.STOP_ANIMATION);
			// Stays within 0..7; from 0 the frames run 4, 5, 4, 3, 2, 1, 2, 3 and repeat.
			activity.recordAniState = (activity.recordAniState + 1) % 8;
			// Worked example: recordAniState 6 becomes 7, which shows video2 and rec2; the next
			// step wraps to 0 and shows video3 and rec3.
			switch (activity.recordAniState) {
			case 0:
				// AppConfig.showPerformAnimation gates only the mvPerform frame; mvRecAni is
				// updated on every step whatever the flag.
				if (AppConfig.showPerformAnimation)
					activity.mvPerform.setBackgroundResource(DrawableRes.video3);
				activity.mvRecAni.setBackgroundResource(DrawableRes.rec3);
				break;
			case 1:
				if (AppConfig.showPerformAnimation)
					activity.mvPerform.setBackgroundResource(DrawableRes.video4);
				activity.mvRecAni.setBackgroundResource(DrawableRes.rec4);
				break;
			case 2:
				if (AppConfig.showPerformAnimation)
					activity.mvPerform.setBackgroundResource(DrawableRes.video5);
				activity.mvRecAni.setBackgroundResource(DrawableRes.rec5);
				break;
			case 3:
				if (AppConfig.showPerformAnimation)
					activity.mvPerform.setBackgroundResource(DrawableRes.video4);
				activity.mvRecAni.setBackgroundResource(DrawableRes.rec4);
				break;
			case 4:
				if (AppConfig.showPerformAnimation)
					activity.mvPerform.setBackgroundResource(DrawableRes.video3);
				activity.mvRecAni.setBackgroundResource(DrawableRes.rec3);
				break;
			case 5:
				if (AppConfig.showPerformAnimation)
					activity.mvPerform.setBackgroundResource(DrawableRes.video2);
				activity.mvRecAni.setBackgroundResource(DrawableRes.rec2);
				break;
			case 6:
				if (AppConfig.showPerformAnimation)
					activity.mvPerform.setBackgroundResource(DrawableRes.video1);
				activity.mvRecAni.setBackgroundResource(DrawableRes.rec1);
				break;
			case 7:
				if (AppConfig.showPerformAnimation)
					activity.mvPerform.setBackgroundResource(DrawableRes.video2);
				activity.mvRecAni.setBackgroundResource(DrawableRes.rec2);
				break;
			}
			// Keeps looping every 400 until STOP_ANIMATION is removed elsewhere.
			sendEmptyMessageDelayed(VideoPlayerActivityLive.STOP_ANIMATION, 400);
			break;
		}
		case VideoPlayerActivityLive.VIDEO_LIVE_ANIMATION: {
			// Same frame loop as STOP_ANIMATION, using the live frames.
			activity.cameraHandler.removeMessages(VideoPlayerActivityLive.VIDEO_LIVE_ANIMATION);
			activity.recordAniState = (activity.recordAniState + 1) % 8;
			switch (activity.recordAniState) {
			case 0:
				if (AppConfig.showPerformAnimation)
					activity.mvPerform.setBackgroundResource(DrawableRes.video_live_3);
				activity.mvRecAni.setBackgroundResource(DrawableRes.rec3);
				break;
			case 1:
				if (AppConfig.showPerformAnimation)
					activity.mvPerform.setBackgroundResource(DrawableRes.video_live_4);
				activity.mvRecAni.setBackgroundResource(DrawableRes.rec4);
				break;
			case 2:
				if (AppConfig.showPerformAnimation)
					activity.mvPerform.setBackgroundResource(DrawableRes.video_live_5);
				activity.mvRecAni.setBackgroundResource(DrawableRes.rec5);
				break;
			case 3:
				if (AppConfig.showPerformAnimation)
					activity.mvPerform.setBackgroundResource(DrawableRes.video_live_4);
				activity.mvRecAni.setBackgroundResource(DrawableRes.rec4);
				break;
			case 4:
				if (AppConfig.showPerformAnimation)
					activity.mvPerform.setBackgroundResource(DrawableRes.video_live_3);
				activity.mvRecAni.setBackgroundResource(DrawableRes.rec3);
				break;
			case 5:
				if (AppConfig.showPerformAnimation)
					activity.mvPerform.setBackgroundResource(DrawableRes.video_live_2);
				activity.mvRecAni.setBackgroundResource(DrawableRes.rec2);
				break;
			case 6:
				if (AppConfig.showPerformAnimation)
					activity.mvPerform.setBackgroundResource(DrawableRes.video_live_1);
				activity.mvRecAni.setBackgroundResource(DrawableRes.rec1);
				break;
			case 7:
				if (AppConfig.showPerformAnimation)
					activity.mvPerform.setBackgroundResource(DrawableRes.video_live_2);
				activity.mvRecAni.setBackgroundResource(DrawableRes.rec2);
				break;
			}
			// Reposting at the same 400 ms keeps the live loop at the same pace as STOP_ANIMATION;
			// it ends only when VIDEO_LIVE_ANIMATION is removed from the queue.
			sendEmptyMessageDelayed(VideoPlayerActivityLive.VIDEO_LIVE_ANIMATION, 400);
			break;
		}
		case VideoPlayerActivityLive.VIDEO_TIMELAPSE_ANIMATION:
			// Same frame loop as STOP_ANIMATION, using the timelapse frames.
			activity.cameraHandler.removeMessages(VideoPlayerActivityLive.VIDEO_TIMELAPSE_ANIMATION);
			activity.recordAniState = (activity.recordAniState + 1) % 8;
			switch (activity.recordAniState) {
			case 0:
				if (AppConfig.showPerformAnimation)
					activity.mvPerform.setBackgroundResource(DrawableRes.video_timelapse3);
				activity.mvRecAni.setBackgroundResource(DrawableRes.rec3);
				break;
			case 1:
				if (AppConfig.showPerformAnimation)
					activity.mvPerform.setBackgroundResource(DrawableRes.video_timelapse4);
				activity.mvRecAni.setBackgroundResource(DrawableRes.rec4);
				break;
			case 2:
				if (AppConfig.showPerformAnimation)
					activity.mvPerform.setBackgroundResource(DrawableRes.video_timelapse5);
				activity.mvRecAni.setBackgroundResource(DrawableRes.rec5);
				break;
			case 3:
				if (AppConfig.showPerformAnimation)
					activity.mvPerform.setBackgroundResource(DrawableRes.video_timelapse4);
				activity.mvRecAni.setBackgroundResource(DrawableRes.rec4);
				break;
			case 4:
				if (AppConfig.showPerformAnimation)
					activity.mvPerform.setBackgroundResource(DrawableRes.video_timelapse3);
				activity.mvRecAni.setBackgroundResource(DrawableRes.rec3);
				break;
			case 5:
				if (AppConfig.showPerformAnimation)
					activity.mvPerform.setBackgroundResource(DrawableRes.video_timelapse2);
				activity.mvRecAni.setBackgroundResource(DrawableRes.rec2);
				break;
			case 6:
				if (AppConfig.showPerformAnimation)
					activity.mvPerform.setBackgroundResource(DrawableRes.video_timelapse1);
				activity.mvRecAni.setBackgroundResource(DrawableRes.rec1);
				break;
			case 7:
				if (AppConfig.showPerformAnimation)
					activity.mvPerform.setBackgroundResource(DrawableRes.video_timelapse2);
				activity.mvRecAni.setBackgroundResource(DrawableRes.rec2);
				break;
			}
			sendEmptyMessageDelayed(VideoPlayerActivityLive.VIDEO_TIMELAPSE_ANIMATION, 400);
			break;
		// Unlike the three video loops, this one ignores AppConfig.showPerformAnimation and leaves
		// mvRecAni unchanged, cycling only the camer_timer frames on mvPerform.
		case VideoPlayerActivityLive.PHOTO_TIMELAPSE_ANIMATION:
			activity.cameraHandler.removeMessages(VideoPlayerActivityLive.PHOTO_TIMELAPSE_ANIMATION);
			activity.recordAniState = (activity.recordAniState + 1) % 8;
			switch (activity.recordAniState) {
			case 0:
				activity.mvPerform.setBackgroundResource(DrawableRes.camer_timer3);
				break;
			case 1:
				activity.mvPerform.setBackgroundResource(DrawableRes.camer_timer4);
				break;
			case 2:
				activity.mvPerform.setBackgroundResource(DrawableRes.camer_timer5);
				break;
			case 3:
				activity.mvPerform.setBackgroundResource(DrawableRes.camer_timer4);
				break;
			case 4:
				activity.mvPerform.setBackgroundResource(DrawableRes.camer_timer3);
				break;
			case 5:
				activity.mvPerform.setBackgroundResource(DrawableRes.camer_timer2);
				break;
			case 6:
				activity.mvPerform.setBackgroundResource(DrawableRes.camer_timer1);
				break;
			case 7:
				activity.mvPerform.setBackgroundResource(DrawableRes.camer_timer2);
				break;
			}
			sendEmptyMessageDelayed(VideoPlayerActivityLive.PHOTO_TIMELAPSE_ANIMATION, 400);
			break;
		// Stopping is delegated to the activity; this case neither resets recordAniState nor
		// removes any animation message itself.
		case VideoPlayerActivityLive.STOP_CAPTURE_RECORD_ANI: {
			activity.captureStopAnimation();
			break;
		}
		case VideoPlayerActivityLive.BURST_CAPTURE_ANI: {
			// Only capture mode index 1 continues the burst; in any other mode the message is
			// consumed without a repost, which ends the loop.
			if(activity.json.getCaptureModeIndex() == 1){
				// Starting from burstCaptureCount 0, each pass captures once and increments, so
				// counts 0 through 18 yield 19 captures; the pass that sees 19 captures nothing,
				// cancels pending bursts and resets the static count to 0 for the next burst.
				if (VideoPlayerActivityLive.burstCaptureCount >= 19) {
					activity.cameraHandler.removeMessages(VideoPlayerActivityLive.BURST_CAPTURE_ANI);
					VideoPlayerActivityLive.burstCaptureCount = 0;
				} else {
					VideoPlayerActivityLive.burstCaptureCount++;
					activity.cameraHandler.removeMessages(VideoPlayerActivityLive.BURST_CAPTURE_ANI);
					// The next shot is scheduled before the capture animation and shutter sound
					// run, so AppConfig.burstCaptureInterval is measured from here, not from the
					// end of those calls.
					activity.cameraHandler.sendEmptyMessageDelayed(VideoPlayerActivityLive.BURST_CAPTURE_ANI, AppConfig.burstCaptureInterval);
					activity.captureAni();
					activity.play(activity.shutterId, activity.soundPool, 1);
				}
			}
			break;
		}
		case VideoPlayerActivityLive.PHOTO_TIMER_ANIMATION:
			 // Modes 2 and 3 behave the same: while photoTimer is positive, timerCaptureAni runs
			 // and the message repeats after 980 ms; any other mode, or photoTimer at 0 or below,
			 // ends the loop.
			 if (activity.json.getCaptureModeIndex() == 2  && activity.photoTimer > 0) {
				activity.timerCaptureAni();
				activity.cameraHandler.removeMessages(VideoPlayerActivityLive.PHOTO_TIMER_ANIMATION);
				activity.cameraHandler.sendEmptyMessageDelayed(VideoPlayerActivityLive.PHOTO_TIMER_ANIMATION, 980);
			} else if (activity.json.getCaptureModeIndex() == 3 && activity.photoTimer > 0) {
				activity.timerCaptureAni();
				activity.cameraHandler.removeMessages(VideoPlayerActivityLive.PHOTO_TIMER_ANIMATION);
				activity.cameraHandler.sendEmptyMessageDelayed(VideoPlayerActivityLive.PHOTO_TIMER_ANIMATION, 980);
			}
			break;
		// Like STOP_CAPTURE_RECORD_ANI, this only delegates to the activity.
		case VideoPlayerActivityLive.STOP_PHOTO_TIMER_ANI:
			activity.timerCaptureStopAnimation();
			break;
		case VideoPlayerActivityLive.UPDATE_RECORDING_TIME: {
			// isRecording is a static atomic flag read on each pass; once it is false the message
			// is not reposted and polling stops until UPDATE_RECORDING_TIME is sent again.
			if (VideoPlayerActivityLive.isRecording.get()) {
				// polled again after the interval reported by json while recording
				activity.json.sendCommand(515, -1, -1);
				activity.cameraHandler.removeMessages(VideoPlayerActivityLive.UPDATE_RECORDING_TIME);
				// The delay is recomputed on every pass, so a change in getRecordDurationSeconds
				// takes effect from the next poll; a value of 0 reposts with no delay.
				activity.cameraHandler.sendEmptyMessageDelayed(VideoPlayerActivityLive.UPDATE_RECORDING_TIME,( activity.json.getRecordDurationSeconds() * 1000));
			}
			break;
		}
		}
		// Handler's default handleMessage does nothing, so every code, including unmatched ones,
		// ends here with no further effect.
		super.handleMessage(msg);
    }
}
