/*
 * Tests JsonProtocol's link to the camera. Each test registers a main-looper handler with
 * listen(), sends commands through sendCommand and lets settle wait for the replies. It then
 * checks either the state JsonProtocol caches (getSimStatus, getPhotoSizeIndex) or the newest
 * received Message for a command's what code. The camera's public fields decide what it replies.
 */
package com.brarovex.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.brarovex.mediaplayer.base.CameraBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The camera link's rules: replies land in JsonProtocol and reach every handler, and error codes
 * are passed on.
 */
public class CameraLinkTest extends CameraTestSupport {

    private final List<Message> received = new ArrayList<Message>();

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The copy is needed because the looper recycles msg once handleMessage returns, which
            // would wipe its what and data from the list.
            received.add(Message.obtain(msg));
        }
    };

    private void listen() {
        json().addHandler(handler);
    }

    /**
     * Searches from the end, so the newest reply wins when a command was sent twice. Returns null
     * when none came, and the caller's getData then throws NullPointerException.
     */
    private Message last(int what) {
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).what == what)
                return received.get(i);
        }
        return null;
    }

    private void startSession() {
        json().sendCommandWithText(257, "{'model_name':'Cam','ap_version':'1.0','rtsp_quality':0,'time_zone':'GMT+0000'}", -1);
        // Waits for the reply before the test sends anything else; the first test checks
        // isConnected right after this.
        settle();
    }

    @Test
    public void replyStateIsStoredInJsonProtocolAndSentToHandlers() {
        listen();
        // These camera fields are what it reports; the getters below must echo them, which shows
        // the reply state was stored in JsonProtocol.
        camera.sim = 1;
        camera.simLockType = 2;
        camera.simTries = 7;
        startSession();
        assertTrue(json().isConnected());
        json().sendCommand(31, -1, -1);
        json().sendCommand(1, -1, 0);
        json().sendCommand(18, -1, -1);
        json().startConnectThread(handler);
        settle();

        assertEquals(1, json().getSimStatus());
        assertEquals(2, json().getSimLockType());
        assertEquals(7, json().getSimTries());
        assertEquals(1, json().getPhotoSizeIndex());
        assertEquals(0, last(31).getData().getInt("result"));
        // Only the shape yyyy-MM-dd HH:mm:ss of sParam is checked, not the time itself.
        assertTrue(last(18).getData().getString("sParam").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        // An event of type 4 with a size value moves the cached photo size index from 1 to 3. It
        // also reaches handlers as a what 6 message carrying the type.
        camera.sendEvent(4, 0, "{\"value\":\"2592x1944\"}");
        settle();
        assertEquals(3, json().getPhotoSizeIndex());
        assertEquals(4, last(6).getData().getInt("type"));
    }

    @Test
    public void errorCodesArePassedOn() {
        listen();
        // A 500 ms timeout, against the 1000 ms replyDelayMs set below, makes the last command
        // time out.
        CameraCommandTask.setTimeout(500);
        startSession();
        json().sendCommand(2, 99, 3);
        settle();
        assertEquals(CameraBaseActivity.INVALID_OPTION_VALUE, last(2).getData().getInt("result"));

        // rawReply replaces the camera's reply text. Non-JSON gives JSON_PACKAGE_ERROR, while a
        // cut-off object such as {"result": gives JSON_SYNTAX_ERROR.
        camera.rawReply = "garbage";
        json().sendCommand(22, -1, -1);
        settle();
        assertEquals(CameraBaseActivity.JSON_PACKAGE_ERROR, last(22).getData().getInt("result"));

        camera.rawReply = "{\"result\":";
        json().sendCommand(18, -1, -1);
        settle();
        assertEquals(CameraBaseActivity.JSON_SYNTAX_ERROR, last(18).getData().getInt("result"));

        camera.replyDelayMs = 1000;
        json().sendCommand(9, -1, 0);
        settle();
        assertEquals(CameraBaseActivity.JSON_PACKAGE_TIMEOUT, last(9).getData().getInt("result"));
    }
}
