package org.videolan.vlc.gui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.brarovex.mediaplayer.CameraTestSupport;
import com.brarovex.mediaplayer.DrawableRes;
import com.brarovex.mediaplayer.Sounds;
import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.ViewIds;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Before;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.videolan.libvlc.EventHandler;

/**
 * The live view's jobs, from the live view the app opens after the splash, with the camera
 * stand-in answering.
 */
public class LiveViewTest extends CameraTestSupport {

    /** The live view keeps its state in static fields; each test starts from their first values. */
    @Before
    @After
    public void resetLiveViewStatics() throws Exception {
        VideoPlayerActivityLive.isRecording.set(false);
        VideoPlayerActivityLive.isCapturing = false;
        VideoPlayerActivityLive.deviceMode = 1;
        VideoPlayerActivityLive.captureMode = 0;
        VideoPlayerActivityLive.videoMode = 0;
        VideoPlayerActivityLive.recTime = 0;
        VideoPlayerActivityLive.wifiPassowrdDialog = 0;
        VideoPlayerActivityLive.simPassword = "0000";
        VideoPlayerActivityLive.captureCount = 0;
        VideoPlayerActivityLive.burstCaptureCount = 0;
        VideoPlayerActivityLive.deviceDateTime = 0;
        String[] names = {"isStoppingRecording", "changeSimPasswordState", "newSimPwd", "oldSimPwd", "newPuk",
                "changePasswordState", "newPassword", "curMsg", "closeSocket"};
        Object[] values = {new AtomicBoolean(), 0, "0000", "0000", "00000000", 1, "00000000", null, false};
        for (int i = 0; i < names.length; i++) {
            Field f = VideoPlayerActivityLive.class.getDeclaredField(names[i]);
            f.setAccessible(true);
            f.set(null, values[i]);
        }
    }

    @Override
    protected void settle() {
        long t0 = System.currentTimeMillis();
        super.settle();
        System.out.println("SETTLE " + (System.currentTimeMillis() - t0) + " " + Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    private VideoPlayerActivityLive openLiveView() {
        launchApp();
        return (VideoPlayerActivityLive) startNext();
    }

    private static void press(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static void release(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static int background(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private int sentSince(int from, int mode) {
        List<Integer> modes = camera.getModes();
        int count = 0;
        for (int i = from; i < modes.size(); i++) {
            if (modes.get(i) == mode)
                count++;
        }
        return count;
    }

    @Test
    public void livePreviewPlaysStopsAndReconnects() throws Exception {
        VideoPlayerActivityLive live = openLiveView();
        assertTrue(live.mLibVLC.isPlaying());
        assertEquals(View.INVISIBLE, live.findViewById(ViewIds.player_overlay_loading).getVisibility());

        int from = camera.getModes().size();
        EventHandler.getInstance().callback(266, new Bundle());
        settle();
        assertEquals(1, sentSince(from, 259));
        assertTrue(live.mLibVLC.isPlaying());

        camera.sendEvent(10, 0, null);
        settle();
        assertFalse(live.mLibVLC.isPlaying());
        camera.sendEvent(10, 1, null);
        settle();
        assertTrue(live.mLibVLC.isPlaying());

        live.mLibVLC.stop();
        EventHandler.getInstance().callback(265, new Bundle());
        settle();
        assertEquals(View.VISIBLE, live.findViewById(ViewIds.reconnect).getVisibility());
        assertFalse(json().isConnected());

        from = camera.getModes().size();
        live.findViewById(ViewIds.reconnect).performClick();
        settle();
        assertEquals(1, sentSince(from, 257));
        assertTrue(json().isConnected());
        assertEquals(View.INVISIBLE, live.findViewById(ViewIds.reconnect).getVisibility());
        assertTrue(live.mLibVLC.isPlaying());
    }

    @Test
    public void photoShutterAndTimer() throws Exception {
        camera.deviceMode = 0;
        VideoPlayerActivityLive live = openLiveView();
        View shutter = live.findViewById(ViewIds.camera_perform);
        ShadowSoundPool sounds = shadowOf(live.soundPool);

        int from = camera.getModes().size();
        press(shutter);
        release(shutter);
        settle();
        assertEquals(1, sentSince(from, 769));
        assertEquals(0, sentSince(from, 770));
        assertTrue(sounds.wasResourcePlayed(Sounds.shutter1));
        assertFalse(VideoPlayerActivityLive.isCapturing);
        assertEquals(View.VISIBLE, live.findViewById(ViewIds.take_photo_ani).getVisibility());
        idleFor(300);
        assertEquals(View.GONE, live.findViewById(ViewIds.take_photo_ani).getVisibility());

        camera.sendEvent(28, 0, null);
        settle();
        assertFalse(live.findViewById(ViewIds.btn_recorder).isEnabled());
        assertTrue(VideoPlayerActivityLive.isCapturing);
        camera.sendEvent(33, 0, null);
        settle();
        assertTrue(live.findViewById(ViewIds.btn_recorder).isEnabled());
        assertFalse(VideoPlayerActivityLive.isCapturing);

        // shot mode 2: a 2 s timer counted down on the phone
        camera.settings.get("shotMode").put("value", 2);
        camera.sendEvent(3, 2, null);
        settle();
        assertEquals(DrawableRes.btn_photo_timer, background(shutter));
        press(shutter);
        TextView timer = (TextView) live.findViewById(ViewIds.photo_timer_ani);
        assertEquals("2", timer.getText().toString());
        assertTrue(sounds.wasResourcePlayed(Sounds.beep));
        idleFor(980);
        assertEquals("1", timer.getText().toString());
        settle();
        assertEquals(2, sentSince(from, 769));
    }

    @Test
    public void recordVideo() throws Exception {
        VideoPlayerActivityLive live = openLiveView();
        View shutter = live.findViewById(ViewIds.camera_perform);
        TextView time = (TextView) live.findViewById(ViewIds.recording_time);

        int from = camera.getModes().size();
        press(shutter);
        settle();
        assertEquals(1, sentSince(from, 513));
        assertEquals(1, camera.recording);
        assertTrue(VideoPlayerActivityLive.isRecording.get());
        assertEquals(View.VISIBLE, time.getVisibility());
        assertEquals("00:00:00", time.getText().toString());
        assertEquals(1, sentSince(from, 515));
        assertFalse(live.findViewById(ViewIds.btn_camera).isEnabled());

        idleFor(3000);
        assertEquals("00:00:03", time.getText().toString());
        press(shutter);
        settle();
        assertEquals(1, sentSince(from, 514));
        assertEquals(0, camera.recording);
        assertFalse(VideoPlayerActivityLive.isRecording.get());
        assertEquals(View.GONE, time.getVisibility());
        assertTrue(live.findViewById(ViewIds.btn_camera).isEnabled());
        assertEquals(1, camera.lastRequest(5).getInt("index"));
    }

    @Test
    public void recordTimeLimits() throws Exception {
        VideoPlayerActivityLive live = openLiveView();
        View shutter = live.findViewById(ViewIds.camera_perform);

        int from = camera.getModes().size();
        press(shutter);
        settle();
        // a stop before 3.5 s of recording is refused
        idleFor(2000);
        press(shutter);
        settle();
        assertEquals(0, sentSince(from, 514));
        assertEquals(1, camera.recording);
        // the status poll repeats every getRecordDurationSeconds() s while recording
        int polls = sentSince(from, 515);
        idleFor(json().getRecordDurationSeconds() * 1000L);
        settle();
        assertEquals(polls + 1, sentSince(from, 515));
        press(shutter);
        settle();
        assertEquals(1, sentSince(from, 514));
        // a new start within 1.5 s of the stop is refused
        press(shutter);
        settle();
        assertEquals(1, sentSince(from, 513));
        Thread.sleep(1500);
        press(shutter);
        settle();
        assertEquals(2, sentSince(from, 513));
    }

    @Test
    public void switchModes() throws Exception {
        VideoPlayerActivityLive live = openLiveView();
        int from = camera.getModes().size();

        live.findViewById(ViewIds.btn_camera).performClick();
        settle();
        assertEquals(0, camera.lastRequest(11).getInt("index"));
        assertEquals(0, VideoPlayerActivityLive.deviceMode);
        assertEquals(DrawableRes.btn_camera_selected, background(live.findViewById(ViewIds.btn_camera)));
        assertEquals(DrawableRes.btn_shoot, background(live.findViewById(ViewIds.camera_perform)));
        assertEquals(0, camera.lastRequest(5).getInt("index"));

        live.findViewById(ViewIds.btn_video_mode).performClick();
        settle();
        assertEquals(2, camera.lastRequest(11).getInt("index"));
        assertEquals(2, VideoPlayerActivityLive.deviceMode);
        assertEquals(DrawableRes.btn_live_video_selected, background(live.findViewById(ViewIds.btn_video_mode)));
        assertEquals(DrawableRes.btn_live_video, background(live.findViewById(ViewIds.camera_perform)));

        live.findViewById(ViewIds.btn_recorder).performClick();
        settle();
        assertEquals(1, camera.lastRequest(11).getInt("index"));
        assertEquals(1, VideoPlayerActivityLive.deviceMode);
        assertEquals(DrawableRes.btn_recorder_selected, background(live.findViewById(ViewIds.btn_recorder)));
        // a click on the mode in use sends nothing
        live.findViewById(ViewIds.btn_recorder).performClick();
        settle();
        assertEquals(3, sentSince(from, 11));

        // the camera's own menu: the shutter is off
        camera.sendEvent(6, 3, null);
        settle();
        assertFalse(live.findViewById(ViewIds.camera_perform).isEnabled());
        assertEquals(live.getString(StringResourceIds.setting_mode),
                ((TextView) live.findViewById(ViewIds.no_live_stream)).getText().toString());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks an item of the list popup the click opened; returns the items. */
    private static List<CharSequence> pick(View button, int which) {
        button.performClick();
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        List<CharSequence> items = java.util.Arrays.asList(shadowOf(popup).getItems());
        shadowOf(popup).clickOnItem(which);
        return items;
    }

    @Test
    public void resolutionAndTimelapsePopups() throws Exception {
        VideoPlayerActivityLive live = openLiveView();
        View resolution = live.findViewById(ViewIds.camera_resolution);
        assertEquals("1920x1080", text(live, ViewIds.camera_resolution_setting));
        assertEquals("30", text(live, ViewIds.camera_resolution_settingSize));

        assertEquals("720p 60 fps", pick(resolution, 1).get(1));
        settle();
        JSONObject sent = camera.lastRequest(2);
        assertEquals(5, sent.getInt("value"));
        assertEquals("1280x720@60", sent.getString("text"));
        camera.sendEvent(2, 0, "{\"value\":\"1280x720@60\"}");
        settle();
        assertEquals("1280x720", text(live, ViewIds.camera_resolution_setting));
        assertEquals("60", text(live, ViewIds.camera_resolution_settingSize));

        View timelapse = live.findViewById(ViewIds.camera_timelapse);
        assertEquals("5 s", pick(timelapse, 3).get(3));
        settle();
        sent = camera.lastRequest(2);
        assertEquals(8, sent.getInt("value"));
        assertEquals(5, sent.getInt("index"));
        camera.sendEvent(5, 5, null);
        settle();
        assertEquals("5 ", text(live, ViewIds.camera_timelapse_value));

        live.findViewById(ViewIds.btn_camera).performClick();
        settle();
        assertEquals("4000x3000", text(live, ViewIds.camera_resolution_setting));
        assertEquals("12M", text(live, ViewIds.camera_resolution_settingSize));
        assertEquals("5M (2592x1944)", pick(resolution, 3).get(3));
        settle();
        sent = camera.lastRequest(2);
        assertEquals(6, sent.getInt("value"));
        assertEquals("2592x1944", sent.getString("text"));
        camera.sendEvent(4, 0, "{\"value\":\"2592x1944\"}");
        settle();
        assertEquals("2592x1944", text(live, ViewIds.camera_resolution_setting));
        assertEquals("5M", text(live, ViewIds.camera_resolution_settingSize));

        assertEquals("Burst", pick(timelapse, 1).get(1));
        settle();
        sent = camera.lastRequest(2);
        assertEquals(7, sent.getInt("value"));
        assertEquals(1, sent.getInt("index"));
        camera.sendEvent(3, 1, null);
        settle();
        assertEquals(DrawableRes.btn_burst_capture, background(live.findViewById(ViewIds.camera_perform)));

        live.findViewById(ViewIds.btn_video_mode).performClick();
        settle();
        // a live resolution has no "@": its text shows alone
        assertEquals("1280x720", text(live, ViewIds.camera_resolution_setting));
        assertEquals("", text(live, ViewIds.camera_resolution_settingSize));
        assertEquals("360P", pick(resolution, 2).get(2));
        settle();
        sent = camera.lastRequest(2);
        assertEquals(4, sent.getInt("value"));
        assertEquals("640x360", sent.getString("text"));
    }
}
