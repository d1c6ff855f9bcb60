/*
 * Checks the app's start and its camera session. The splash sends the start request and a fixed
 * command sequence, then hands over to live view. Failures, camera-side events, the firmware
 * prompt and background or foreground changes are checked against the camera's recorded requests
 * and modes, the dialogs shown and json()'s connection state. info() reads and closes the info
 * dialog so that the next event's dialog becomes the latest.
 */
package com.brarovex.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.network.JsonProtocol;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.videolan.vlc.gui.video.VideoPlayerActivityLive;

/**
 * The app's start and its session with the camera, from the launcher on.
 */
public class StartJobsTest extends CameraTestSupport {

    /** The text of the info dialog in front, which is then closed with its OK button. */
    private static String info() {
        // Closing after reading ensures that the next shownText call sees a newer dialog.
        String text = shownText(ViewIds.dialog_msg);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_ok).performClick();
        return text;
    }

    @Test
    public void startOpensSessionAndLiveView() throws Exception {
        MainActivity main = launchApp();

        assertEquals(JsonProtocol.defaultDeviceName + " v1.0", ((TextView) main.findViewById(ViewIds.app_name)).getText().toString());
        // Request 257's text is itself JSON. The time zone must look like GMT+0100: a sign and
        // four digits.
        JSONObject start = new JSONObject(camera.lastRequest(257).getString("text"));
        assertEquals(JsonProtocol.defaultDeviceName, start.getString("model_name"));
        assertEquals("1.0", start.getString("ap_version"));
        assertEquals(0, start.getInt("rtsp_quality"));
        assertTrue(start.getString("time_zone").matches("GMT[+-]\\d{4}"));
        // The exact ordered command list: adding, dropping or reordering any start command breaks
        // this assertion.
        assertEquals(Arrays.asList(257, 18, 12, 9, 1, 4, 4, 14, 22, 26, 29, 1030, 1289, 10), camera.getModes());
        assertTrue(main.isFinishing());

        Activity live = startNext();
        assertTrue(live instanceof VideoPlayerActivityLive);
        assertEquals("rtsp://127.0.0.1:8086", live.getIntent().getStringExtra("itemLocation"));
        assertTrue(json().isConnected());
        // the splash is gone, and so is its handler
        Field handler = CameraBaseActivity.class.getDeclaredField("handler");
        handler.setAccessible(true);
        assertFalse(json().getHandlers().contains(handler.get(main)));
    }

    @Test
    public void unreachableCameraOpensLiveViewOnItsReconnectScreen() {
        // With the camera stopped, the splash still finishes without an error dialog, and live
        // view opens on its reconnect view.
        camera.stop();
        MainActivity main = launchApp();
        assertTrue(main.isFinishing());
        assertNull(shownText(ViewIds.dialog_msg));

        Activity live = startNext();
        assertTrue(live instanceof VideoPlayerActivityLive);
        assertFalse(json().isConnected());
        assertEquals(View.VISIBLE, live.findViewById(ViewIds.reconnect).getVisibility());
    }

    @Test
    public void refusedSessionShowsItsErrorOnTheSplash() {
        // A refused session keeps the splash open, starts nothing, sends only 257 and shows the
        // system_busy text.
        camera.sessionResult = CameraBaseActivity.SYSTEM_BUSY;
        MainActivity main = launchApp();

        assertFalse(main.isFinishing());
        assertNull(nextStartedIntent());
        assertEquals(main.getString(StringResourceIds.system_busy), shownText(ViewIds.dialog_msg));
        assertEquals(Arrays.asList(257), camera.getModes());
    }

    @Test
    public void cameraNotificationsOnAnyScreen() throws Exception {
        // Set before launch so the session reports an available firmware 1.1.0.
        camera.fwStatus = 2;
        camera.fwNewVersion = "1.1.0";
        launchApp();
        Activity live = startNext();
        // The base activity's private SoundPool is read by reflection so the test can check which
        // sounds played.
        Field field = CameraBaseActivity.class.getDeclaredField("mSoundPool");
        field.setAccessible(true);
        ShadowSoundPool sounds = shadowOf((SoundPool) field.get(live));

        camera.receiveSms("+886912000222", "Meet at 5");
        settle();
        assertTrue(sounds.wasResourcePlayed(Sounds.message));

        camera.sendEvent(35, 1, null);
        settle();
        assertEquals(live.getString(StringResourceIds.em_sms_success), info());

        camera.sendEvent(15, 0, null);
        settle();
        assertEquals(live.getString(StringResourceIds.low_battery_error), info());
        assertTrue(sounds.wasResourcePlayed(Sounds.error_alarm));
        camera.sendEvent(41, 0, null);
        settle();
        assertEquals(live.getString(StringResourceIds.no_signal), info());

        // Nothing in the app opens the download prompt; it is opened here as a screen would.
        live.showDialog(CameraBaseActivity.DIALOG_FW_DOWNLOAD);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_confirm).performClick();
        settle();
        // Confirming the download sends 28 with index 1. The dialog shown just before the update
        // prompt is a ProgressDialog.
        assertEquals(1, camera.lastRequest(28).getInt("index"));
        assertTrue(ShadowDialog.getShownDialogs().get(ShadowDialog.getShownDialogs().size() - 2) instanceof ProgressDialog);
        assertEquals(live.getString(StringResourceIds.fw_update_title), shownText(ViewIds.dialog_title));
        assertTrue(shownText(ViewIds.dialog_msg).contains("1.1.0"));
        // Confirming the update gives the camera version 1.1.0 and leaves the fw_update_disconnect
        // message showing.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_confirm).performClick();
        settle();
        assertEquals("1.1.0", camera.fwVersion);
        assertEquals(live.getString(StringResourceIds.fw_update_disconnect), shownText(ViewIds.dialog_msg));

        // After event 40, the last command sent is 258 and the link is down.
        camera.sendEvent(40, 0, null);
        settle();
        List<Integer> modes = camera.getModes();
        assertEquals(258, (int) modes.get(modes.size() - 1));
        assertFalse(json().isConnected());
    }

    @Test
    public void sessionStopsInBackgroundAndRestarts() {
        launchApp();
        Activity live = startNext();

        // Leaving live view ends with 258 and drops the link. Returning sends a new 257 among the
        // commands recorded after that point.
        leave(live);
        List<Integer> modes = camera.getModes();
        assertEquals(258, (int) modes.get(modes.size() - 1));
        assertFalse(json().isConnected());

        returnTo(live);
        assertTrue(json().isConnected());
        assertTrue(camera.getModes().subList(modes.size(), camera.getModes().size()).contains(257));
        // one Wi-Fi callback and one mobile request, of the live view's last resume
        ConnectivityManager cm = (ConnectivityManager) live.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertEquals(2, shadowOf(cm).getNetworkCallbacks().size());

        leave(live);
        assertFalse(json().isConnected());
        // While the screen is still in the background, a network becoming available is enough to
        // reconnect.
        networkAvailable(true);
        settle();
        assertTrue(json().isConnected());
    }
}
