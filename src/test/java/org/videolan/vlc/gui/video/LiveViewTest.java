/*
 * Opens VideoPlayerActivityLive the way the app does after launch, and checks its jobs against the
 * test camera: preview, shutter, recording, modes, setting popups, status icons, dialogs and
 * resumed playback. Requests the activity sends are counted with sentSince from a snapshot of
 * camera.getModes(), or read with camera.lastRequest, and camera events are pushed with
 * camera.sendEvent. Time moves on the paused main looper through idleFor, while settle runs
 * pending work. Several tests change static state such as AppConfig.deviceType or
 * VideoPlayerActivityLive's flags, and later steps of the same test depend on those values.
 */
package org.videolan.vlc.gui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarovex.mediaplayer.AppConfig;
import com.brarovex.mediaplayer.CameraTestSupport;
import com.brarovex.mediaplayer.DrawableRes;
import com.brarovex.mediaplayer.Sounds;
import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.ViewIds;
import com.brarovex.mediaplayer.ui.ActivityClasses;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSoundPool;
import org.videolan.libvlc.EventHandler;
import org.videolan.vlc.MediaDatabase;

/**
 * The live view's jobs, from the live view the app opens after the splash, with the camera
 * stand-in answering.
 */
public class LiveViewTest extends CameraTestSupport {

    /**
     * launchApp starts from the launcher, and the next started activity is cast to the live view,
     * so any other activity ends the test there.
     */
    private VideoPlayerActivityLive openLiveView() {
        launchApp();
        return (VideoPlayerActivityLive) startNext();
    }

    /**
     * Dispatches a single ACTION_DOWN at (0, 0) with no matching UP, so a test can hold the
     * shutter and release it separately.
     */
    private static void press(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
    }

    private static void release(View v) {
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * Returns the drawable resource id Robolectric recorded for the view's background, which is
     * compared with DrawableRes ids.
     */
    private static int background(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    /**
     * Broadcasts a Wi-Fi network change whose NetworkInfo says DISCONNECTED, as the system would
     * when the phone leaves the camera's network, then settles.
     */
    private void dropWifi(Activity a) {
        NetworkInfo lost = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        a.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, lost));
        settle();
    }

    /**
     * Moves the paused main looper's clock ahead by ms and runs every message due in that span, so
     * timers fire without real waiting.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Counts requests with the given mode from index from onward. from is taken as
     * getModes().size() before an action, so only the requests that action caused are counted. For
     * example, a size of 12 before a press that sends 513 once gives sentSince(12, 513) == 1.
     */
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

        // a stream error: the camera is asked for the stream again
        int from = camera.getModes().size();
        // The player is stopped before callback 266 is fed to the EventHandler, so isPlaying can
        // only be true afterwards if the handler restarted it, after exactly one 259 request.
        live.mLibVLC.stop();
        EventHandler.getInstance().callback(266, new Bundle());
        settle();
        assertEquals(1, sentSince(from, 259));
        assertTrue(live.mLibVLC.isPlaying());

        // Event 10 with value 0 is expected to stop the player, and with value 1 to start it
        // again.
        camera.sendEvent(10, 0, null);
        settle();
        assertFalse(live.mLibVLC.isPlaying());
        camera.sendEvent(10, 1, null);
        settle();
        assertTrue(live.mLibVLC.isPlaying());

        live.mLibVLC.stop();
        // Callback 265 instead ends in the reconnect view with json() disconnected. A click on
        // reconnect sends one 257 request and restores both.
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
        // Set before opening, so the live view starts in mode 0, the mode btn_camera selects in
        // switchModes.
        camera.deviceMode = 0;
        VideoPlayerActivityLive live = openLiveView();
        View shutter = live.findViewById(ViewIds.camera_perform);
        ShadowSoundPool sounds = shadowOf(live.soundPool);

        // With useShutterPressRelease on, press and release each send request 770, with index 0
        // and then index 1. The static flag is turned off again before the single-shot checks.
        AppConfig.useShutterPressRelease = true;
        press(shutter);
        settle();
        assertEquals(0, camera.lastRequest(770).getInt("index"));
        release(shutter);
        settle();
        assertEquals(1, camera.lastRequest(770).getInt("index"));
        AppConfig.useShutterPressRelease = false;
        // Event 14 is expected to clear the isCapturing flag left by the press-release shot.
        camera.sendEvent(14, 0, null);
        settle();
        assertFalse(VideoPlayerActivityLive.isCapturing);

        // With the flag off, a press and release send one 769 and no 770, and play shutter1.
        int from = camera.getModes().size();
        press(shutter);
        release(shutter);
        settle();
        assertEquals(1, sentSince(from, 769));
        assertEquals(0, sentSince(from, 770));
        assertTrue(sounds.wasResourcePlayed(Sounds.shutter1));
        assertFalse(VideoPlayerActivityLive.isCapturing);

        // Events 28 and 33 bracket a capture: between them btn_recorder is disabled and
        // isCapturing is true.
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
        // 980 ms is under one second, so the count must step from 2 to 1 before a full second has
        // passed. settle then runs the rest of the countdown, after which a second 769 has been
        // sent since from.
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
        // A press alone starts recording: one 513, the camera recording, one status poll 515, and
        // btn_camera disabled.
        press(shutter);
        settle();
        assertEquals(1, sentSince(from, 513));
        assertEquals(1, camera.recording);
        assertTrue(VideoPlayerActivityLive.isRecording.get());
        assertEquals(View.VISIBLE, time.getVisibility());
        assertEquals("00:00:00", time.getText().toString());
        assertEquals(1, sentSince(from, 515));
        assertFalse(live.findViewById(ViewIds.btn_camera).isEnabled());

        // the REC icon blinks through all its frames, 400 ms each
        Set<Integer> frames = new HashSet<Integer>();
        // Sixteen steps of 400 ms advance 6.4 s of looper time. Five distinct backgrounds show
        // that every frame came up, and the clock then reads between 6 and 9 s.
        for (int i = 0; i < 16; i++) {
            idleFor(400);
            frames.add(background(live.findViewById(ViewIds.recording_ani)));
        }
        assertEquals(5, frames.size());
        assertTrue(time.getText().toString().matches("00:00:0[6-9]"));
        // The second press stops recording: one 514, the rec_stop sound, the time label gone, and
        // the last request 5 carrying index 1.
        press(shutter);
        settle();
        assertEquals(1, sentSince(from, 514));
        assertTrue(shadowOf(live.soundPool).wasResourcePlayed(Sounds.rec_stop));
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
        idleFor(1000);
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
        // A real Thread.sleep, not idleFor, waits out the 1.5 s before the next start, which then
        // sends a second 513.
        Thread.sleep(1500);
        press(shutter);
        settle();
        assertEquals(2, sentSince(from, 513));
    }

    @Test
    public void switchModes() throws Exception {
        VideoPlayerActivityLive live = openLiveView();
        int from = camera.getModes().size();

        // Each mode button sends request 11 with that mode's index, sets the static deviceMode and
        // swaps backgrounds: btn_camera gives 0, btn_video_mode gives 2 and btn_recorder gives 1.
        live.findViewById(ViewIds.btn_camera).performClick();
        settle();
        assertEquals(0, camera.lastRequest(11).getInt("index"));
        assertEquals(0, VideoPlayerActivityLive.deviceMode);
        assertEquals(DrawableRes.btn_camera_selected, background(live.findViewById(ViewIds.btn_camera)));
        assertEquals(DrawableRes.btn_shoot, background(live.findViewById(ViewIds.camera_perform)));
        // The switch to mode 0 also leaves request 5 with index 0 as the last one of its kind.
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
        // from was taken before the first switch, so three 11 requests mean the repeated recorder
        // click added none.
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

    /** Picks an item of the list popup the click opened. */
    private void pick(View button, int which) {
        button.performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        settle();
    }

    @Test
    public void resolutionAndTimelapsePopups() throws Exception {
        VideoPlayerActivityLive live = openLiveView();
        View resolution = live.findViewById(ViewIds.camera_resolution);
        // In the starting mode, item 1 sends value 5 with text 1280x720@60, which the two labels
        // split at the @ into 1280x720 and 60.
        pick(resolution, 1);
        JSONObject sent = camera.lastRequest(2);
        assertEquals(5, sent.getInt("value"));
        assertEquals("1280x720@60", sent.getString("text"));
        assertEquals("1280x720", text(live, ViewIds.camera_resolution_setting));
        assertEquals("60", text(live, ViewIds.camera_resolution_settingSize));

        View timelapse = live.findViewById(ViewIds.camera_timelapse);
        // Timelapse item 3 sends value 8 with index 5, and the label shows 5 followed by a space.
        pick(timelapse, 3);
        sent = camera.lastRequest(2);
        assertEquals(8, sent.getInt("value"));
        assertEquals(5, sent.getInt("index"));
        assertEquals("5 ", text(live, ViewIds.camera_timelapse_value));

        // In photo mode the same popups map differently. Resolution item 3 sends value 6 with
        // 2592x1944 and a 5M size label. Timelapse item 1 sends value 7 with index 1 and turns the
        // shutter into the burst button.
        live.findViewById(ViewIds.btn_camera).performClick();
        settle();
        pick(resolution, 3);
        sent = camera.lastRequest(2);
        assertEquals(6, sent.getInt("value"));
        assertEquals("2592x1944", sent.getString("text"));
        assertEquals("2592x1944", text(live, ViewIds.camera_resolution_setting));
        assertEquals("5M", text(live, ViewIds.camera_resolution_settingSize));

        pick(timelapse, 1);
        sent = camera.lastRequest(2);
        assertEquals(7, sent.getInt("value"));
        assertEquals(1, sent.getInt("index"));
        assertEquals(DrawableRes.btn_burst_capture, background(live.findViewById(ViewIds.camera_perform)));

        live.findViewById(ViewIds.btn_video_mode).performClick();
        settle();
        // a live resolution has no "@": its text shows alone
        assertEquals("1280x720", text(live, ViewIds.camera_resolution_setting));
        assertEquals("", text(live, ViewIds.camera_resolution_settingSize));
        // Live item 2 sends value 4 with 640x360, and the label follows it.
        pick(resolution, 2);
        sent = camera.lastRequest(2);
        assertEquals(4, sent.getInt("value"));
        assertEquals("640x360", sent.getString("text"));
        assertEquals("640x360", text(live, ViewIds.camera_resolution_setting));
    }

    @Test
    public void muteVideoSound() throws Exception {
        VideoPlayerActivityLive live = openLiveView();
        View audio = live.findViewById(ViewIds.audio);
        assertEquals(View.VISIBLE, audio.getVisibility());
        assertEquals(DrawableRes.audio_mute_off, background(audio));

        // A click toggles mute. Request 2 with value 17 and index 1 sets videoMute to 1 in
        // camera.settings without leaving a dialog open, and the next click sends index 0.
        audio.performClick();
        settle();
        JSONObject sent = camera.lastRequest(2);
        assertEquals(17, sent.getInt("value"));
        assertEquals(1, sent.getInt("index"));
        assertEquals(1, camera.settings.get("videoMute").getInt("value"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(DrawableRes.audio_mute_on, background(audio));

        audio.performClick();
        settle();
        assertEquals(0, camera.lastRequest(2).getInt("index"));
    }

    @Test
    public void liveBroadcast() throws Exception {
        // deviceMode 2 opens the live view in live mode, where the shutter starts a broadcast.
        camera.deviceMode = 2;
        // the data counter is drawn for other models than the app's own
        camera.product = "Partner Cam";
        VideoPlayerActivityLive live = openLiveView();
        View shutter = live.findViewById(ViewIds.camera_perform);

        // without a mobile network the broadcast does not start
        camera.mobile = 0;
        // Each press first sends request 22. With camera.mobile at 0, no 513 follows and the no_4g
        // dialog shows; with 1, recording starts in live mode.
        int from = camera.getModes().size();
        press(shutter);
        settle();
        assertEquals(1, sentSince(from, 22));
        assertEquals(0, sentSince(from, 513));
        assertEquals(live.getString(StringResourceIds.no_4g_network_live_record_dialog), shownText(ViewIds.dialog_msg));

        camera.mobile = 1;
        from = camera.getModes().size();
        press(shutter);
        settle();
        assertEquals(1, sentSince(from, 22));
        assertEquals(1, sentSince(from, 513));
        assertTrue(VideoPlayerActivityLive.isRecording.get());
        assertEquals(live.getString(StringResourceIds.video_live_mode), text(live, ViewIds.recording_text));
        assertEquals(View.VISIBLE, live.findViewById(ViewIds.live_record_tips).getVisibility());

        // Event 34 carries the text 12MB, which is shown unchanged in live_transmition.
        camera.sendEvent(34, 0, "12MB");
        settle();
        assertEquals(View.VISIBLE, live.findViewById(ViewIds.live_idc).getVisibility());
        assertEquals("12MB", text(live, ViewIds.live_transmition));

        // 4 s of looper time pass before the stop, beyond the 3.5 s minimum recordTimeLimits
        // checks, so the stop request is sent.
        idleFor(4000);
        press(shutter);
        settle();
        assertEquals(1, sentSince(from, 514));
        assertFalse(VideoPlayerActivityLive.isRecording.get());
        assertEquals(View.GONE, live.findViewById(ViewIds.live_idc).getVisibility());

        // the camera reports why a broadcast failed
        camera.sendEvent(37, 4, null);
        settle();
        assertEquals(live.getString(StringResourceIds.auth_invalid), shownText(ViewIds.dialog_msg));
    }

    private static void back(Activity a) {
        // Sends a BACK key down followed by its up, as a real key press delivers it.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * These helpers act on ShadowDialog.getLatestDialog(), so each step targets whichever dialog
     * the previous step left on top.
     */
    private static void type(int field, String text) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(field)).setText(text);
    }

    private static void tap(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
    }

    @Test
    public void wifiPasswordDialog() throws Exception {
        // the camera still has the default password: the reminder shows at the first start
        camera.wifiPassword = AppConfig.defaultWifiPassword;
        VideoPlayerActivityLive live = openLiveView();
        assertEquals(live.getString(StringResourceIds.modified_wifi_password_first), shownText(ViewIds.dialog_msg));
        // Confirming the reminder opens the password dialog, which asks for the old password
        // first.
        tap(ViewIds.dialog_confirm);

        assertEquals(live.getString(StringResourceIds.wifi_old_password_desc), shownText(ViewIds.dialog_pass_title));
        // The first old password is refused and the same prompt stays. The second is accepted, and
        // the flow moves on to the new password, which is entered twice.
        type(ViewIds.dialog_pass, "11111111");
        tap(ViewIds.dialog_ok);
        assertEquals(live.getString(StringResourceIds.wifi_old_password_desc), shownText(ViewIds.dialog_pass_title));
        type(ViewIds.dialog_pass, "00000000");
        tap(ViewIds.dialog_ok);
        assertEquals(live.getString(StringResourceIds.wifi_new_password_desc), shownText(ViewIds.dialog_pass_title));
        type(ViewIds.dialog_pass, "Camera2024");
        tap(ViewIds.dialog_ok);
        assertEquals(live.getString(StringResourceIds.wifi_confirm_password_desc), shownText(ViewIds.dialog_pass_title));
        type(ViewIds.dialog_pass, "Camera2024");
        tap(ViewIds.dialog_ok);
        settle();
        // The confirmed password reaches the camera in request 15 and becomes camera.wifiPassword.
        assertEquals("Camera2024", camera.lastRequest(15).getString("text"));
        assertEquals("Camera2024", camera.wifiPassword);

        // the camera then drops its Wi-Fi: the app says so and closes
        dropWifi(live);
        assertEquals(live.getString(StringResourceIds.wifi_changed), shownText(ViewIds.dialog_msg));
        tap(ViewIds.dialog_ok);
        assertTrue(live.isFinishing());
    }

    @Test
    public void simUnlockDialog() throws Exception {
        // camera.sim set to 1 opens with the locked SIM icon and a PIN prompt whose $count$ is
        // replaced by 3.
        camera.sim = 1;
        VideoPlayerActivityLive live = openLiveView();
        assertEquals(DrawableRes.sim_locked, background(live.findViewById(ViewIds.sim_card)));
        String title = live.getString(StringResourceIds.unlock_sim_title);
        assertEquals(title.replace("$count$", "3"), shownText(ViewIds.dialog_pass_title));

        // wrong PINs: each try is counted, the last one leaves only the PUK
        for (int tries = 2; tries >= 0; tries--) {
            type(ViewIds.dialog_pass, "9999");
            tap(ViewIds.dialog_confirm);
            settle();
            assertEquals("9999", camera.lastRequest(13).getString("text"));
            if (tries > 0)
                assertEquals(title.replace("$count$", String.valueOf(tries)), shownText(ViewIds.dialog_pass_title));
        }
        assertEquals(live.getString(StringResourceIds.unlock_sim_puk_title).replace("$count$", "10"),
                shownText(ViewIds.dialog_pass_title));

        // PUK, then a new PIN twice
        type(ViewIds.dialog_pass, "12345678");
        tap(ViewIds.dialog_confirm);
        type(ViewIds.dialog_pass, "4321");
        tap(ViewIds.dialog_confirm);
        assertEquals(live.getString(StringResourceIds.sim_new_pin_confirm), shownText(ViewIds.dialog_pass_title));
        type(ViewIds.dialog_pass, "4321");
        tap(ViewIds.dialog_confirm);
        settle();
        assertEquals("4321,12345678", camera.lastRequest(13).getString("text"));
        assertEquals(2, camera.lastRequest(13).getInt("value"));
        assertEquals("4321", camera.pin);
        assertEquals(0, camera.sim);
        assertEquals(DrawableRes.sim, background(live.findViewById(ViewIds.sim_card)));

        // asked whether to keep asking for the PIN: ticked, the camera's SIM-lock setting is read
        int from = camera.getModes().size();
        // dialog_close answers the follow-up question, after which one request 34 is sent.
        tap(ViewIds.dialog_close);
        settle();
        assertEquals(1, sentSince(from, 34));
    }

    @Test
    public void logoutAndExitDialogs() throws Exception {
        // deviceType and deviceMode are both set before opening, so the account button is visible
        // from the start.
        AppConfig.deviceType = 2;
        camera.deviceMode = 2;
        VideoPlayerActivityLive live = openLiveView();
        View account = live.findViewById(ViewIds.fb_live_settings);
        assertEquals(View.VISIBLE, account.getVisibility());

        // Without a token, the account button offers sign-in. Confirming sends request 1284, whose
        // text is JSON with web 4 and an empty accessToken, and then starts the sign-in activity.
        account.performClick();
        settle();
        assertEquals(live.getString(StringResourceIds.no_auth_token), shownText(ViewIds.dialog_msg));
        tap(ViewIds.dialog_confirm);
        settle();
        JSONObject logout = new JSONObject(camera.lastRequest(1284).getString("text"));
        assertEquals(4, logout.getInt("web"));
        assertEquals("", logout.getString("accessToken"));
        Intent signIn = nextStartedIntent();
        assertEquals(ActivityClasses.getFacebookLiveOauthClass().getName(), signIn.getComponent().getClassName());
        // getBooleanExtra is given true as its default, so the assertion passes only if the extra
        // is present and false.
        assertFalse(signIn.getBooleanExtra("com.brarovex.mediaplayer.fblive.oauth", true));

        // The first BACK opens confirm_to_exit, whose negative button dismisses it while the
        // activity stays. A second BACK with the positive button finishes the activity and kills
        // the process, which ShadowProcess records.
        back(live);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(live.getString(StringResourceIds.confirm_to_exit), shadowOf(exit).getMessage().toString());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(live.isFinishing());
        back(live);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(live.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void pairWatchAndOpenBroadcastSettings() throws Exception {
        VideoPlayerActivityLive live = openLiveView();

        View watch = live.findViewById(ViewIds.camera_watch);
        assertEquals(View.VISIBLE, watch.getVisibility());
        // Confirming pair_watch sends request 23 with index 1 and closes the dialog.
        watch.performClick();
        assertEquals(live.getString(StringResourceIds.pair_watch), shownText(ViewIds.dialog_msg));
        tap(ViewIds.dialog_confirm);
        settle();
        assertEquals(1, camera.lastRequest(23).getInt("index"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the broadcast settings of a signed-in account (models with a SIM, in live mode)
        AppConfig.deviceType = 2;
        // an empty token from a sign-in reply (a string built at run time, not the literal "") is
        // no sign-in
        String empty = new String("");
        // The same token value goes to the default preferences under soldatiaToken and to json(),
        // and both are changed together in each step.
        PreferenceManager.getDefaultSharedPreferences(live).edit().putString("soldatiaToken", empty).commit();
        json().setAccessToken(empty);
        // Switching to video mode with this deviceType brings the account button back.
        live.findViewById(ViewIds.btn_video_mode).performClick();
        settle();
        View account = live.findViewById(ViewIds.fb_live_settings);
        assertEquals(View.VISIBLE, account.getVisibility());
        account.performClick();
        settle();
        // With the empty token nothing is started and the no_auth_token dialog shows; it is then
        // cancelled.
        assertNull(nextStartedIntent());
        assertEquals(live.getString(StringResourceIds.no_auth_token), shownText(ViewIds.dialog_msg));
        tap(ViewIds.dialog_cancel);

        // With token-1 stored in both places, the button opens the settings activity instead.
        PreferenceManager.getDefaultSharedPreferences(live).edit().putString("soldatiaToken", "token-1").commit();
        json().setAccessToken("token-1");
        account.performClick();
        settle();
        assertEquals(ActivityClasses.getFacebookOauthSettingClass().getName(), nextStartedIntent().getComponent().getClassName());
    }

    @Test
    public void statusIconsWifiAndDisconnect() throws Exception {
        VideoPlayerActivityLive live = openLiveView();
        ImageView battery = (ImageView) live.findViewById(ViewIds.battery);

        // charging set to 1 and event 24 with 50 give the battery_60percent icon.
        camera.charging = 1;
        camera.sendEvent(24, 50, null);
        settle();
        assertEquals(DrawableRes.battery_60percent, shadowOf(battery.getDrawable()).getCreatedFromResId());
        // Events 16, 27 after an SMS has reached the camera, 38 and 19 each show their icon; the
        // GPS one shows only after deviceType is set to 2.
        camera.sendEvent(16, 2, null);
        settle();
        assertEquals(View.VISIBLE, live.findViewById(ViewIds.sd_card).getVisibility());
        camera.receiveSms("+886912000333", "Hello");
        camera.sendEvent(27, 2, null);
        settle();
        assertEquals(View.VISIBLE, live.findViewById(ViewIds.sms_idc).getVisibility());
        camera.sendEvent(38, 1, null);
        settle();
        assertEquals(View.VISIBLE, live.findViewById(ViewIds.roaming).getVisibility());
        // the GPS icon is drawn for the models with GPS
        AppConfig.deviceType = 2;
        camera.sendEvent(19, 1, null);
        settle();
        assertEquals(View.VISIBLE, live.findViewById(ViewIds.gps_idc).getVisibility());

        // An RSSI of -40 from the system broadcast is expected to show wifi_3.
        live.sendBroadcast(new Intent(WifiManager.RSSI_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NEW_RSSI, -40));
        settle();
        ImageView wifi = (ImageView) live.findViewById(ViewIds.camera_wifi);
        assertEquals(DrawableRes.wifi_3, shadowOf(wifi.getDrawable()).getCreatedFromResId());

        dropWifi(live);
        assertFalse(json().isConnected());
        assertEquals(View.VISIBLE, live.findViewById(ViewIds.reconnect).getVisibility());
        // offline, a control only points at the reconnect screen
        int from = camera.getModes().size();
        live.findViewById(ViewIds.btn_camera).performClick();
        settle();
        assertEquals(0, sentSince(from, 11));
        // its tap with the camera out of reach ends on it again
        camera.stop();
        // With the camera stopped, a reconnect tap closes its dialog and ends with the reconnect
        // view visible again.
        live.findViewById(ViewIds.reconnect).performClick();
        settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, live.findViewById(ViewIds.reconnect).getVisibility());
    }

    @Test
    public void downloadedVideoResumesWhereItStopped() throws Exception {
        VideoPlayerActivityLive live = openLiveView();
        File clip = new File(cameraFiles, "DCIM_0001.mp4");
        clip.createNewFile();
        // Robolectric reports a duration of 60000 ms for the empty file.
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "60000");
        // the gallery plays a downloaded copy with this intent
        String url = "file://" + clip.getAbsolutePath();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        view.setDataAndType(Uri.parse(url), "video/mp4");
        // The VIEW intent for a file URL of type video/mp4 must resolve to the live view's
        // activity class.
        assertEquals(VideoPlayerActivityLive.class.getName(),
                live.getPackageManager().resolveActivity(view, 0).activityInfo.name);

        VideoPlayerActivityLive player = (VideoPlayerActivityLive) launch(view);
        assertTrue(player.mLibVLC.isPlaying());
        // 20 s of looper time are played before leaving, so the saved position is 20000 - 5000 =
        // 15000 ms, with 500 ms of slack.
        idleFor(20000);
        leave(player);
        // kept 5 s before the point reached
        long saved = MediaDatabase.getInstance().getMedia(url).getTime();
        assertTrue(String.valueOf(saved), saved >= 15000 && saved < 15500);
        assertFalse(player.mLibVLC.isPlaying());

        // Back in front, playback restarts at the saved position or up to 500 ms past it.
        returnTo(player);
        assertTrue(player.mLibVLC.isPlaying());
        long time = player.mLibVLC.getTime();
        assertTrue(String.valueOf(time), time >= saved && time < saved + 500);
    }
}
