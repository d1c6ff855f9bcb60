/*
 * Each task sends one command over a command socket that all tasks share through static fields,
 * waits for the one-line reply, and turns the outcome into a Bundle of result, param and sParam.
 * onPostExecute then updates the application's JsonProtocol and sends the Bundle to every
 * registered handler. Event reading is separate: handleJsonEvents drains the bytes already
 * buffered on a second shared socket, keeps any partial line between calls, and posts the parsed
 * events to the UI thread. Modes 257 and 258 start and end a session and reset the sockets, and
 * failures become negative CameraBaseActivity codes instead of exceptions.
 */
package com.brarovex.mediaplayer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.network.JsonProtocol;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.videolan.vlc.VLCApplication;

/**
 * The camera link. Every message is one JSON object on one line (UTF-8, ending in "\n").
 * A command goes to AppConfig.getHost() on the command port as {"mode":M,"index":I,"value":V}
 * (text commands add "text") and the camera answers with one line
 * {"result":R,"param":P,"sParam":S, state fields}. The state fields are stored in JsonProtocol,
 * then every JsonProtocol handler gets Message(what = mode) with result, param and sParam.
 * Events come on the event port (command port + 1) as {"type":T,"param":P,"sParam":S, state
 * fields}; mode 0 is that channel, read by PollThread through handleJsonEvents, and its events
 * reach the handlers as what 6 with type, param and sParam.
 */
public class CameraCommandTask extends AsyncTask<Void, Void, Bundle> {

    /**
     * Read once from the system properties camera.port and camera.timeout when the class loads;
     * setPort and setTimeout change them later.
     */
    private static int port = Integer.getInteger("camera.port", 8788);
    /**
     * In milliseconds, used as both the connect timeout and the read timeout. open copies it into
     * each socket, so a later change affects only sockets opened afterwards.
     */
    private static int timeout = Integer.getInteger("camera.timeout", 10000);
    /**
     * Reused across commands until a failure, a malformed reply, or mode 257 or 258 closes it and
     * sets it to null.
     */
    private static Socket cmdSocket = null;
    /**
     * eventSocket and eventLine are only read or changed while holding the class lock, either in
     * handleJsonEvents or in the mode 257 reset.
     */
    private static Socket eventSocket = null;
    /**
     * Holds the bytes of an event line whose newline has not arrived yet, so a line split across
     * two calls is joined.
     */
    private static final ByteArrayOutputStream eventLine = new ByteArrayOutputStream();

    private final int mode;
    private final Handler handler;
    private final String text;
    private final int index;
    private final int value;
    /**
     * Stays null when no line came back, the line did not start with {, or it failed to parse;
     * param and sParam then default to 0 and null.
     */
    private JSONObject reply = null;
    /**
     * Set only when connecting or sending fails in a way other than a read timeout; for mode 257
     * it turns the dispatched what into 256.
     */
    private boolean unreachable = false;

    public CameraCommandTask(int mode, int index, int value) {
        this(mode, null, null, index, value);
    }

    public CameraCommandTask(int mode, String text, int value) {
        this(mode, null, text, -1, value);
    }

    public CameraCommandTask(int mode, Handler handler, int index, int value) {
        this(mode, handler, null, index, value);
    }

    private CameraCommandTask(int mode, Handler handler, String text, int index, int value) {
        this.mode = mode;
        this.handler = handler;
        this.text = text;
        this.index = index;
        this.value = value;
    }

    public static void setPort(int port) {
        CameraCommandTask.port = port;
    }

    public static void setTimeout(int timeoutMs) {
        timeout = timeoutMs;
    }

    /**
     * Position of v in values, or -1 when it is absent or values is null.
     */
    public static int indexOf(String[] values, String v) {
        if (values != null && v != null) {
            for (int i = 0; i < values.length; i++) {
                if (v.equals(values[i]))
                    return i;
            }
        }
        return -1;
    }

    public static int indexOf(int[] values, int v) {
        if (values != null) {
            for (int i = 0; i < values.length; i++) {
                if (values[i] == v)
                    return i;
            }
        }
        return -1;
    }

    public static int indexOfValue(int[] values, int v) {
        return indexOf(values, v);
    }

    private static Socket open(int port) throws IOException {
        Socket socket = new Socket();
        socket.connect(new InetSocketAddress(AppConfig.getHost(), port), timeout);
        socket.setSoTimeout(timeout);
        return socket;
    }

    private static void close(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads one line; null when the connection ends before the line does.
     */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        // Reads byte by byte up to '\n', which is not kept. A read that blocks past the socket
        // timeout throws SocketTimeoutException into doInBackground.
        while ((b = in.read()) != '\n') {
            if (b < 0)
                return null;
            line.write(b);
        }
        // The bytes are decoded only once the line is complete, so a multi-byte UTF-8 character
        // split across reads stays intact.
        return line.toString("UTF-8");
    }

    @Override
    protected Bundle doInBackground(Void... params) {
        int result;
        // Separates a timeout while connecting from a timeout while waiting for the reply; only
        // the second becomes JSON_PACKAGE_TIMEOUT.
        boolean connecting = false;
        JSONObject request = new JSONObject();
        try {
            request.put("mode", mode);
            request.put("index", index);
            if (text != null)
                request.put("text", text);
            // For mode 5, index 2, value 1 and no text, the object holds mode 5, index 2 and value
            // 1, and it is sent followed by a newline.
            request.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // A new session always starts on a new connection.
            if (mode == 257) {
                close(cmdSocket);
                cmdSocket = null;
                // Resetting under the class lock keeps this from interleaving with
                // handleJsonEvents on the same socket and buffer. The partial line is dropped
                // because it belongs to the old connection.
                synchronized (CameraCommandTask.class) {
                    close(eventSocket);
                    eventSocket = null;
                    eventLine.reset();
                }
            }
            // Reached on the first command, after any failure, and after mode 257 or 258 closed
            // the socket.
            if (cmdSocket == null) {
                connecting = true;
                cmdSocket = open(port);
                connecting = false;
            }
            OutputStream out = cmdSocket.getOutputStream();
            out.write((request.toString() + "\n").getBytes("UTF-8"));
            out.flush();
            String line = readLine(cmdSocket.getInputStream());
            // A connection that ends mid-line, or a line not starting with {, counts as a broken
            // packet. The socket is dropped so the next command reconnects instead of reading
            // leftovers.
            if (line == null || !line.trim().startsWith("{")) {
                result = CameraBaseActivity.JSON_PACKAGE_ERROR;
                close(cmdSocket);
                cmdSocket = null;
            } else {
                try {
                    reply = new JSONObject(line);
                    // A reply without a result field counts as 0, which the handlers treat as
                    // success.
                    result = reply.optInt("result", 0);
                } catch (JSONException e) {
                    result = CameraBaseActivity.JSON_SYNTAX_ERROR;
                }
            }
            if (mode == 258) {
                close(cmdSocket);
                cmdSocket = null;
            }
        } catch (IOException e) {
            Log.w("CameraCommandTask", "mode " + mode + ": " + e);
            close(cmdSocket);
            cmdSocket = null;
            // A reply that is not received within the timeout gives JSON_PACKAGE_TIMEOUT, and
            // unreachable stays false. A refused or timed-out connect gives SESSION_START_FAIL for
            // mode 257 and UNKNOWN_ERROR for other modes.
            if (e instanceof SocketTimeoutException && !connecting) {
                result = CameraBaseActivity.JSON_PACKAGE_TIMEOUT;
            } else {
                unreachable = true;
                result = mode == 257 ? CameraBaseActivity.SESSION_START_FAIL : CameraBaseActivity.UNKNOWN_ERROR;
            }
        }
        Bundle data = new Bundle();
        data.putInt("result", result);
        data.putInt("param", reply != null ? reply.optInt("param", 0) : 0);
        // A missing sParam, or one that is JSON null, is passed on as null rather than as text.
        data.putString("sParam", reply != null && !reply.isNull("sParam") ? reply.optString("sParam") : null);
        return data;
    }

    @Override
    protected void onPostExecute(Bundle data) {
        // Runs on the UI thread, so state updates and handler messages follow the order in which
        // tasks finish.
        JsonProtocol json = VLCApplication.getInstance().getJsonProtocol();
        int result = data.getInt("result");
        // A session start that never reached the camera is reported as what 256 instead of 257,
        // and no state is stored.
        if (mode == 257 && unreachable) {
            dispatch(json, 256, data);
            return;
        }
        // Any non-negative result of mode 257 marks the protocol connected; mode 258 marks it
        // disconnected whatever its result.
        if (mode == 257 && result >= 0) {
            json.setConnected(true);
        } else if (mode == 258) {
            json.setConnected(false);
        }
        // For modes 8 and 29 the firmware data in sParam is parsed before the reply's named state
        // fields are stored.
        if ((mode == 8 || mode == 29) && data.getString("sParam") != null) {
            json.parseFirmwareJson(data.getString("sParam"));
        }
        if (reply != null) {
            storeState(json, reply);
        }
        dispatch(json, mode, data);
    }

    /**
     * Sends a copy of data as Message(what) to each handler registered with json.
     */
    private static void dispatch(JsonProtocol json, int what, Bundle data) {
        ArrayList handlers = new ArrayList(json.getHandlers());
        for (int i = 0; i < handlers.size(); i++) {
            Message msg = Message.obtain();
            msg.what = what;
            // Each handler gets its own copy of the Bundle, and the loop runs over a copy of the
            // handler list.
            msg.setData(new Bundle(data));
            ((Handler) handlers.get(i)).sendMessage(msg);
        }
    }

    /**
     * Reads what the event connection holds without waiting, and hands each complete event to
     * the UI thread through the handler given to this task. The connection is opened on the
     * first call and again after it failed.
     */
    public void handleJsonEvents() {
        // Events are only collected while the lock is held; they are delivered after it is
        // released.
        final ArrayList<JSONObject> events = new ArrayList<JSONObject>();
        synchronized (CameraCommandTask.class) {
            try {
                if (eventSocket == null) {
                    eventSocket = open(port + 1);
                    eventLine.reset();
                }
                InputStream in = eventSocket.getInputStream();
                // available() counts bytes already buffered, so the loop never waits for the
                // camera. For example, with {"type":12}, a newline and {"ty buffered, one event is
                // parsed and {"ty stays in eventLine.
                while (in.available() > 0) {
                    int b = in.read();
                    if (b == '\n') {
                        String line = eventLine.toString("UTF-8");
                        eventLine.reset();
                        try {
                            events.add(new JSONObject(line));
                        } catch (JSONException e) {
                            // The buffer was already cleared, so a malformed line is skipped
                            // without affecting the lines after it.
                            Log.w("CameraCommandTask", "bad event: " + line);
                        }
                    } else if (b >= 0) {
                        eventLine.write(b);
                    }
                }
            } catch (IOException e) {
                Log.w("CameraCommandTask", "event channel: " + e);
                // Clearing the socket makes the next call reconnect, and that reconnect also
                // clears the partial line.
                close(eventSocket);
                eventSocket = null;
            }
        }
        if (!events.isEmpty()) {
            // handler is null for tasks built without one, so only a task made with the Handler
            // constructor can deliver events.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    JsonProtocol json = VLCApplication.getInstance().getJsonProtocol();
                    for (int i = 0; i < events.size(); i++) {
                        JSONObject event = events.get(i);
                        int type = event.optInt("type", 0);
                        int param = event.optInt("param", 0);
                        String sParam = event.isNull("sParam") ? null : event.optString("sParam");
                        // storeEvent runs first and storeState second, so a named field in the
                        // same event overrides the typed change. For example, type 12 with
                        // "recording":0 leaves the recording state at 0.
                        storeEvent(json, type, param, sParam);
                        storeState(json, event);
                        Bundle data = new Bundle();
                        data.putInt("type", type);
                        data.putInt("param", param);
                        data.putString("sParam", sParam);
                        dispatch(json, 6, data);
                    }
                }
            });
        }
    }

    /**
     * {"value":"abc"} gives "abc"; a null sParam, text that is not JSON, or a missing or null
     * value gives null.
     */
    private static String valueOf(String sParam) {
        try {
            JSONObject obj = new JSONObject(sParam);
            return obj.isNull("value") ? null : obj.getString("value");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The state an event carries in its type, param and sParam.
     */
    static void storeEvent(JsonProtocol json, int type, int param, String sParam) {
        // Types that map to a setting index look the received value up in the matching values
        // array, so an unknown value stores -1. For example, if getTimeLapseValues() were {0, 5,
        // 10}, param 5 would set time lapse to 1.
        switch (type) {
            case 1:
                json.setVideoLiveQuality(indexOf(json.getVideoLiveQualityValues(), valueOf(sParam)));
                break;
            case 2:
                json.setVideoResolution(indexOf(json.getVideoResolutionValues(), valueOf(sParam)));
                break;
            case 3:
                json.setPhotoShotMode(indexOfValue(json.getPhotoShotModeValues(), param));
                break;
            case 4:
                json.setPhotoSize(indexOf(json.getPhotoSizeValues(), valueOf(sParam)));
                break;
            case 5:
                json.setTimeLapse(indexOfValue(json.getTimeLapseValues(), param));
                break;
            case 6:
                json.setDeviceMode(param);
                break;
            case 7:
                json.parseFirmwareJson(sParam);
                break;
            case 10:
                json.setStreamState(param);
                break;
            // Types 12 and 13 switch recording on and off; BroadcastSettingsActivity also closes
            // on these types.
            case 12:
                json.setRecordingState(1);
                break;
            case 13:
                json.setRecordingState(0);
                break;
            case 16:
                // Other storage values are ignored.
                if (param == 1 || param == 2)
                    json.setStorageLocation(param);
                break;
            case 17:
                json.setNetworkData(indexOfValue(json.getNetworkDataValues(), param));
                break;
            case 18:
            case 38:
                json.setNetworkRoaming(indexOfValue(json.getNetworkRoamingValues(), param));
                break;
            case 19:
                json.setGps(indexOfValue(json.getGpsValues(), param));
                break;
            case 20:
                json.setAutoPowerOff(indexOfValue(json.getAutoPowerOffValues(), param));
                break;
            case 21:
                json.setTimeMode(indexOfValue(json.getTimeModeValues(), param));
                break;
            case 22:
                json.setOrientation(indexOfValue(json.getOrientationValues(), param));
                break;
            case 23:
                json.setVideoLoop(indexOfValue(json.getVideoLoopValues(), param));
                break;
            case 24:
                json.setBatteryLevel(param);
                break;
            case 27:
                json.setSmsCount(param);
                break;
            case 39:
                json.setVideoMute(indexOfValue(json.getVideoMuteValues(), param));
                break;
        }
    }

    /**
     * The named state fields a reply or an event may carry; absent fields leave JsonProtocol as
     * it is.
     */
    static void storeState(JsonProtocol json, JSONObject o) {
        // A field of the wrong type throws JSONException, which stops the fields after it from
        // being stored; fields stored before it stay set.
        try {
            if (o.has("deviceMode"))
                json.setDeviceMode(o.getInt("deviceMode"));
            if (o.has("stream"))
                json.setStreamState(o.getInt("stream"));
            if (o.has("recording"))
                json.setRecordingState(o.getInt("recording"));
            if (o.has("mobile"))
                json.setBusy(o.getInt("mobile") == 1);
            if (o.has("dataSwitch"))
                json.setNetworkDataEnabled(o.getInt("dataSwitch") != 0);
            if (o.has("sim"))
                json.setSimStatus(o.getInt("sim"));
            if (o.has("simLockType"))
                json.setSimLockType(o.getInt("simLockType"));
            if (o.has("simTries"))
                json.setSimTries(o.getInt("simTries"));
            if (o.has("simLock"))
                json.setSimLock(o.getInt("simLock"));
            if (o.has("networkLock"))
                json.setNetworkLock(o.getInt("networkLock"));
            if (o.has("wifiPassword"))
                json.setCameraWifiPassword(o.getString("wifiPassword"));
            if (o.has("fwVersion"))
                json.setCameraFirmwareVersion(o.getString("fwVersion"));
            if (o.has("product")) {
                json.setDeviceModelValue(o.getString("product"));
                json.setCurrentDeviceName(o.getString("product"));
            }
            if (o.has("battery"))
                json.setBatteryLevel(o.getInt("battery"));
            if (o.has("charging"))
                json.setChargingState(o.getInt("charging"));
            if (o.has("smsCount"))
                json.setSmsCount(o.getInt("smsCount"));
            if (o.has("storageLocation"))
                json.setStorageLocation(o.getInt("storageLocation"));
            if (o.has("internalTotal"))
                json.setInternalTotalSpace(o.getDouble("internalTotal"));
            if (o.has("internalFree"))
                json.setInternalFreeSpace(o.getDouble("internalFree"));
            if (o.has("externalTotal"))
                json.setExternalTotalSpace(o.getDouble("externalTotal"));
            if (o.has("externalFree"))
                json.setExternalFreeSpace(o.getDouble("externalFree"));
            if (o.has("remainingPhotos"))
                json.setRemainingPhotoCount(o.getString("remainingPhotos"));
            if (o.has("remainingVideo"))
                json.setRemainingVideoTime(o.getString("remainingVideo"));
            if (o.has("otaSupported"))
                json.setOtaSupported(o.getBoolean("otaSupported"));
            if (o.has("dualStorage"))
                json.setDualStorage(o.getBoolean("dualStorage"));
            if (o.has("dataUsage"))
                json.parseDataUsageJson(o.getString("dataUsage"));
            if (o.has("settings"))
                json.parseSettingsJson(o.getJSONObject("settings"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
