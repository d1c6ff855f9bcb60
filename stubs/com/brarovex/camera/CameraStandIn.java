package com.brarovex.camera;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.brarovex.mediaplayer.network.JsonProtocol;

/**
 * Stand-in for the camera itself (a device, not rebuilt): a small working replacement that speaks
 * CameraCommandTask's wire format on 127.0.0.1. Commands come on the command port, one JSON object
 * a line ({"mode","index","value"[,"text"]}), and each gets one reply line
 * ({"result","param","sParam"} plus the state fields CameraCommandTask stores). Events go out on
 * the event port (command port + 1) as {"type","param","sParam"}; events raised while no event
 * connection is open wait for the next one. The camera's files are served over HTTP from a folder
 * by CameraFileServer. The state below is public so that a test can set it up; sendEvent sends any
 * event, as the camera's own buttons would.
 */
public class CameraStandIn {

    /** Wrong PIN/PUK: CameraBaseActivity.NETWORK_UNLOCK_PASSWORD_ERROR. */
    static final int PASSWORD_ERROR = -17;

    private final ServerSocket commandServer;
    private final ServerSocket eventServer;
    private final CameraFileServer fileServer;
    private final List<Socket> eventSockets = new ArrayList<Socket>();
    private final List<String> pendingEvents = new ArrayList<String>();
    private final List<JSONObject> requests = Collections.synchronizedList(new ArrayList<JSONObject>());
    private final List<Socket> commandSockets = Collections.synchronizedList(new ArrayList<Socket>());
    private final AtomicInteger busy = new AtomicInteger();
    private volatile boolean running = true;

    // Answers: sessionResult is the reply to 257; replyDelayMs delays every reply; rawReply, when
    // set, is sent instead of the next reply (a broken frame).
    public volatile int sessionResult = 0;
    public volatile int replyDelayMs = 0;
    public volatile String rawReply = null;

    // Settings: key -> {"names"?, "values", "value"} as command 1 reports them; setting id -> key.
    public final Map<String, JSONObject> settings = new LinkedHashMap<String, JSONObject>();
    static final String[] SETTING_KEYS = {null, "networkData", "networkRoaming", "gps", "liveResolution",
            "videoQuality", "photoSize", "shotMode", "timelapse", "autoPowerOff", "timeMode", "orientation",
            "videoLoop", null, null, "liveQuality", "volume", "videoMute"};

    public long clockOffsetMs = 0;
    public String timeZone = "GMT+0000";
    public double internalTotalKb = 7.5 * 1024 * 1024, internalFreeKb = 5.25 * 1024 * 1024;
    public double externalTotalKb = 29.7 * 1024 * 1024, externalFreeKb = 20.1 * 1024 * 1024;
    public int storageLocation = 2;
    public boolean dualStorage = true;
    public String remainingPhotos = "1523";
    public String remainingVideo = "02:31:10";

    // SIM: sim 1 locked, 0 present, -1 none; simLockType 1 PIN, 2 PUK; simTries left; simLock 0/1.
    public int sim = 0, simLockType = 1, simTries = 3, simLock = 0, networkLock = 0;
    public String pin = "1234", puk = "12345678";

    // Firmware: status 0 up to date, 1 downloaded (ready), 2 new online, 3 upgraded, 4 failed, 6 download failed.
    public String fwVersion = "1.0.0", fwNewVersion = "1.0.0", fwDescription = "Stability fixes";
    public int fwStatus = 0;
    public long fwFileSize = 31457280L;
    public boolean otaSupported = true;

    public final List<JSONObject> messages = new ArrayList<JSONObject>();
    public String emTo1 = "", emTo2 = "", emTo3 = "", emMessage = "";

    public int deviceMode = 1, recording = 0, stream = 0, mobile = 1, dataSwitch = 1;
    public int battery = 80, charging = 1, partnerLogin = 0;
    public String msisdn = "0912345678", wifiPassword = "00000000", product = JsonProtocol.defaultDeviceName;
    public long dataTotal = 1073741824L, dataUsed = 268435456L;
    public String liveTitle = "", liveDescription = "";
    private long recordStart = 0;
    private int nextThreadId = 1;

    private CameraStandIn(File folder) throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        ServerSocket cmd = null;
        ServerSocket evt = null;
        // The event port is the command port + 1, so both are taken as a free pair.
        for (int i = 0; i < 50 && evt == null; i++) {
            cmd = new ServerSocket(0, 50, loopback);
            try {
                evt = new ServerSocket(cmd.getLocalPort() + 1, 50, loopback);
            } catch (IOException e) {
                cmd.close();
            }
        }
        if (evt == null)
            throw new IOException("no free port pair");
        commandServer = cmd;
        eventServer = evt;
        fileServer = new CameraFileServer(folder);
        resetState();
    }

    /** Starts the camera on free ports, serving folder over HTTP. */
    public static CameraStandIn start(File folder) throws IOException {
        final CameraStandIn camera = new CameraStandIn(folder);
        Thread commands = new Thread("camera-commands") {
            @Override
            public void run() {
                camera.acceptCommands();
            }
        };
        Thread events = new Thread("camera-events") {
            @Override
            public void run() {
                camera.acceptEvents();
            }
        };
        commands.setDaemon(true);
        events.setDaemon(true);
        commands.start();
        events.start();
        return camera;
    }

    public int getPort() {
        return commandServer.getLocalPort();
    }

    public int getHttpPort() {
        return fileServer.getPort();
    }

    public File getFolder() {
        return fileServer.getFolder();
    }

    public void stop() {
        running = false;
        close(commandServer);
        close(eventServer);
        synchronized (commandSockets) {
            for (int i = 0; i < commandSockets.size(); i++)
                close(commandSockets.get(i));
        }
        synchronized (this) {
            for (int i = 0; i < eventSockets.size(); i++)
                close(eventSockets.get(i));
            eventSockets.clear();
        }
        fileServer.stop();
    }

    /** True while no command is being answered. */
    public boolean isIdle() {
        return busy.get() == 0;
    }

    private List<JSONObject> getRequests() {
        synchronized (requests) {
            return new ArrayList<JSONObject>(requests);
        }
    }

    /** The modes received so far, oldest first. */
    public List<Integer> getModes() {
        List<Integer> modes = new ArrayList<Integer>();
        List<JSONObject> all = getRequests();
        for (int i = 0; i < all.size(); i++)
            modes.add(all.get(i).optInt("mode"));
        return modes;
    }

    /** The last request with this mode, or null. */
    public JSONObject lastRequest(int mode) {
        List<JSONObject> all = getRequests();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).optInt("mode") == mode)
                return all.get(i);
        }
        return null;
    }

    /** Sends an event as the camera does when something happens on it. */
    public void sendEvent(int type, int param, String sParam) {
        JSONObject event;
        try {
            event = event(type, param);
            if (sParam != null)
                event.put("sParam", sParam);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        sendEvent(event);
    }

    private synchronized void sendEvent(JSONObject event) {
        pendingEvents.add(event.toString() + "\n");
        flushEvents();
    }

    /** A text message arrives on the camera's SIM: stored, then event 8 carries it. */
    public void receiveSms(String address, String body) {
        JSONObject msg;
        synchronized (this) {
            msg = message(nextThreadId++, address, body, 0);
            messages.add(0, msg);
        }
        sendEvent(8, 0, doubled(msg.toString()));
    }

    private synchronized void resetState() {
        settings.clear();
        setting("networkData", null, new Object[]{0, 1}, 1);
        dataSwitch = 1;
        setting("networkRoaming", null, new Object[]{0, 1}, 0);
        setting("gps", null, new Object[]{0, 1}, 1);
        setting("liveResolution", new String[]{"720P", "480P", "360P"}, new Object[]{"1280x720", "854x480", "640x360"}, "1280x720");
        setting("liveQuality", null, new Object[]{"high", "medium", "low"}, "medium");
        setting("videoQuality", null, new Object[]{"1920x1080@30", "1280x720@60", "1280x720@30"}, "1920x1080@30");
        setting("photoSize", new String[]{"16M", "12M", "8M", "5M"}, new Object[]{"4608x3456", "4000x3000", "3264x2448", "2592x1944"}, "4000x3000");
        setting("shotMode", null, new Object[]{0, 1, 2, 3}, 0);
        setting("timelapse", null, new Object[]{0, 1, 2, 5, 10, 30, 60}, 0);
        setting("autoPowerOff", new String[]{"Off", "1 min", "3 min", "5 min", "10 min"}, new Object[]{0, 1, 3, 5, 10}, 3);
        setting("timeMode", null, new Object[]{0, 1}, 1);
        setting("orientation", null, new Object[]{0, 1}, 0);
        setting("videoLoop", null, new Object[]{0, 1, 3, 5}, 0);
        setting("volume", new String[]{"Mute", "Low", "Medium", "High"}, new Object[]{0, 1, 2, 3}, 2);
        setting("videoMute", null, new Object[]{0, 1}, 0);
        messages.clear();
        messages.add(message(nextThreadId++, "+886912000111", "Welcome to your camera", 1));
        emTo1 = "";
        emTo2 = "";
        emTo3 = "";
        emMessage = "";
        wifiPassword = "00000000";
        deviceMode = 1;
        recording = 0;
    }

    private void setting(String key, String[] names, Object[] values, Object value) {
        try {
            JSONObject obj = new JSONObject();
            if (names != null)
                obj.put("names", new JSONArray(names));
            JSONArray array = new JSONArray();
            for (int i = 0; i < values.length; i++)
                array.put(values[i]);
            obj.put("values", array);
            obj.put("value", value);
            settings.put(key, obj);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    private static JSONObject message(int id, String address, String body, int read) {
        JSONObject msg = new JSONObject();
        try {
            msg.put("Thread_id", id);
            msg.put("address", address);
            msg.put("body", body);
            msg.put("date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date()));
            msg.put("is_read", read);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        return msg;
    }

    /** The camera doubles the backslashes of JSON it passes as text; the app undoes it. */
    private static String doubled(String json) {
        return json.replace("\\", "\\\\");
    }

    private void acceptCommands() {
        while (running) {
            try {
                final Socket socket = commandServer.accept();
                commandSockets.add(socket);
                Thread t = new Thread("camera-session") {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                };
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void acceptEvents() {
        while (running) {
            try {
                Socket socket = eventServer.accept();
                synchronized (this) {
                    eventSockets.add(socket);
                    flushEvents();
                }
            } catch (IOException e) {
                return;
            }
        }
    }

    private synchronized void flushEvents() {
        if (eventSockets.isEmpty())
            return;
        for (int i = 0; i < pendingEvents.size(); i++) {
            byte[] bytes = utf8(pendingEvents.get(i));
            for (int j = eventSockets.size() - 1; j >= 0; j--) {
                try {
                    OutputStream out = eventSockets.get(j).getOutputStream();
                    out.write(bytes);
                    out.flush();
                } catch (IOException e) {
                    close(eventSockets.remove(j));
                }
            }
        }
        pendingEvents.clear();
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            OutputStream out = socket.getOutputStream();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) >= 0) {
                if (b != '\n') {
                    line.write(b);
                    continue;
                }
                busy.incrementAndGet();
                try {
                    JSONObject request = new JSONObject(line.toString("UTF-8"));
                    line.reset();
                    requests.add(request);
                    List<JSONObject> events = new ArrayList<JSONObject>();
                    JSONObject reply = answer(request, events);
                    if (replyDelayMs > 0)
                        Thread.sleep(replyDelayMs);
                    String raw = rawReply;
                    rawReply = null;
                    out.write(utf8((raw != null ? raw : reply.toString()) + "\n"));
                    out.flush();
                    for (int i = 0; i < events.size(); i++)
                        sendEvent(events.get(i));
                } catch (JSONException e) {
                    line.reset();
                    out.write(utf8("{\"result\":-4}\n"));
                } catch (InterruptedException e) {
                    return;
                } finally {
                    busy.decrementAndGet();
                }
            }
        } catch (IOException e) {
            // the phone closed the connection
        } finally {
            commandSockets.remove(socket);
            close(socket);
        }
    }

    private static JSONObject event(int type, int param) throws JSONException {
        JSONObject e = new JSONObject();
        e.put("type", type);
        e.put("param", param);
        return e;
    }

    private JSONObject firmware() throws JSONException {
        JSONObject fw = new JSONObject();
        fw.put("FileSize", String.valueOf(fwFileSize));
        fw.put("Description", fwDescription);
        fw.put("CriticalLevel", "0");
        fw.put("Version", fwNewVersion);
        fw.put("Status", fwStatus);
        fw.put("Percent", fwStatus == 1 ? 100 : 0);
        return fw;
    }

    private JSONObject dataUsage() throws JSONException {
        JSONObject usage = new JSONObject();
        usage.put("msisdn", msisdn);
        usage.put("dataUsage", (dataUsed / 1048576) + " MB");
        usage.put("totalBytes", dataTotal);
        usage.put("usedBytes", dataUsed);
        usage.put("remainingBytes", dataTotal - dataUsed);
        usage.put("dateTime", clock());
        usage.put("nextBillCycleStartDate", "2030-01-01");
        return usage;
    }

    private String clock() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone(timeZone));
        return format.format(new Date(System.currentTimeMillis() + clockOffsetMs));
    }

    /** A wrong PIN or PUK uses up a try; the last PIN try switches the lock to PUK. */
    private int wrongPassword() {
        simTries--;
        if (simTries <= 0 && simLockType == 1) {
            simLockType = 2;
            simTries = 10;
            sim = 1;
        } else if (simTries < 0) {
            simTries = 0;
        }
        return PASSWORD_ERROR;
    }

    private void simState(JSONObject reply) throws JSONException {
        reply.put("sim", sim);
        reply.put("simLockType", simLockType);
        reply.put("simTries", simTries);
    }

    /** Answers one request from the state, and lists the events that follow from it. */
    synchronized JSONObject answer(JSONObject request, List<JSONObject> events) throws JSONException {
        int mode = request.optInt("mode");
        int index = request.optInt("index", -1);
        int value = request.optInt("value", -1);
        String text = request.isNull("text") ? null : request.optString("text");
        int result = 0;
        JSONObject reply = new JSONObject();
        switch (mode) {
            case 257:
                result = sessionResult;
                if (result >= 0) {
                    // A new session: the phone opens a new event connection.
                    for (int i = 0; i < eventSockets.size(); i++)
                        close(eventSockets.get(i));
                    eventSockets.clear();
                    pendingEvents.clear();
                    JSONObject start = new JSONObject(text);
                    if (start.has("time_zone"))
                        timeZone = start.getString("time_zone");
                    reply.put("deviceMode", deviceMode);
                    reply.put("recording", recording);
                }
                break;
            case 258:
                stream = 0;
                break;
            case 1:
                JSONObject all = new JSONObject();
                for (Map.Entry<String, JSONObject> e : settings.entrySet())
                    all.put(e.getKey(), e.getValue());
                reply.put("settings", all);
                reply.put("dualStorage", dualStorage);
                reply.put("otaSupported", otaSupported);
                reply.put("fwVersion", fwVersion);
                reply.put("product", product);
                reply.put("wifiPassword", wifiPassword);
                break;
            case 2: {
                String key = value > 0 && value < SETTING_KEYS.length ? SETTING_KEYS[value] : null;
                JSONObject option = key != null ? settings.get(key) : null;
                Object v = text != null ? (Object) text : (Object) Integer.valueOf(index);
                boolean known = false;
                if (option != null) {
                    JSONArray values = option.getJSONArray("values");
                    for (int i = 0; i < values.length(); i++)
                        known |= String.valueOf(values.get(i)).equals(String.valueOf(v));
                }
                if (!known) {
                    result = -7;
                } else {
                    option.put("value", v);
                    if ("networkData".equals(key))
                        dataSwitch = index;
                    // The change event the camera's own buttons would raise.
                    int type = value == 5 ? 2 : value == 6 ? 4 : value == 15 ? 1 : value == 7 ? 3 : value == 8 ? 5 : value == 17 ? 39 : 0;
                    if (type != 0) {
                        JSONObject e = event(type, text != null ? 0 : index);
                        if (text != null)
                            e.put("sParam", new JSONObject().put("value", text).toString());
                        events.add(e);
                    }
                }
                break;
            }
            case 3:
                if (index == 1 || index == -1)
                    internalFreeKb = internalTotalKb;
                if (index == 2 || index == -1)
                    externalFreeKb = externalTotalKb;
                if (index == 1 || index == -1)
                    deleteContents(new File(getFolder(), "sdcard0/DCIM"));
                if (index == 2 || index == -1)
                    deleteContents(new File(getFolder(), "sdcard1/DCIM"));
                break;
            case 4:
            case 30:
                if (index == (mode == 4 ? 0 : 1)) {
                    reply.put("internalTotal", internalTotalKb);
                    reply.put("internalFree", internalFreeKb);
                } else {
                    reply.put("externalTotal", externalTotalKb);
                    reply.put("externalFree", externalFreeKb);
                }
                reply.put("storageLocation", storageLocation);
                break;
            case 5:
                reply.put(index == 0 ? "remainingPhotos" : "remainingVideo", index == 0 ? remainingPhotos : remainingVideo);
                break;
            case 7:
                if (fwStatus != 1) {
                    result = -28;
                } else {
                    fwVersion = fwNewVersion;
                    fwStatus = 3;
                    reply.put("fwVersion", fwVersion);
                }
                break;
            case 8:
                if (!fwNewVersion.equals(fwVersion) && fwStatus == 0)
                    fwStatus = 2;
                reply.put("sParam", firmware().toString());
                break;
            case 29:
                reply.put("sParam", firmware().toString());
                break;
            case 28:
                if (fwStatus != 2) {
                    result = -28;
                } else {
                    fwStatus = 1;
                    JSONObject e = event(7, 1);
                    e.put("sParam", firmware().toString());
                    events.add(e);
                }
                break;
            case 9:
                reply.put("battery", battery);
                reply.put("charging", charging);
                break;
            case 10:
            case 259:
                stream = 1;
                reply.put("stream", stream);
                events.add(event(10, stream));
                break;
            case 11:
                if (recording == 1) {
                    result = -31;
                } else {
                    deviceMode = index;
                    reply.put("deviceMode", deviceMode);
                    events.add(event(6, deviceMode));
                }
                break;
            case 12:
            case 31:
                simState(reply);
                break;
            case 13:
                if (sim != 1) {
                    result = -8;
                } else if (simLockType == 2) {
                    String[] parts = text != null ? text.split(",") : new String[0];
                    if (parts.length == 2 && parts[1].equals(puk) && simTries > 0) {
                        pin = parts[0];
                        sim = 0;
                        simLockType = 1;
                        simTries = 3;
                    } else {
                        result = wrongPassword();
                    }
                } else if (pin.equals(text)) {
                    sim = 0;
                    simTries = 3;
                } else {
                    result = wrongPassword();
                }
                simState(reply);
                break;
            case 32: {
                JSONObject lock = new JSONObject(text);
                if (pin.equals(lock.optString("pin"))) {
                    simLock = lock.optInt("enable");
                    simTries = 3;
                } else {
                    result = wrongPassword();
                }
                reply.put("simLock", simLock);
                simState(reply);
                break;
            }
            case 33: {
                JSONObject change = new JSONObject(text);
                if (pin.equals(change.optString("old"))) {
                    pin = change.optString("new");
                    simTries = 3;
                } else {
                    result = wrongPassword();
                }
                simState(reply);
                break;
            }
            case 34:
                reply.put("simLock", simLock);
                break;
            case 15:
                String pwd = "-1".equals(text) ? "00000000" : text;
                if (pwd == null || pwd.length() < 8) {
                    result = -20;
                } else if (pwd.length() > 63) {
                    result = -21;
                } else {
                    wifiPassword = pwd;
                }
                reply.put("wifiPassword", wifiPassword);
                break;
            case 18:
                reply.put("sParam", clock());
                break;
            case 19:
                try {
                    int space = text.lastIndexOf(' ');
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    format.setLenient(false);
                    String zone = text.substring(space + 1);
                    format.setTimeZone(TimeZone.getTimeZone(zone));
                    clockOffsetMs = format.parse(text.substring(0, space)).getTime() - System.currentTimeMillis();
                    timeZone = zone;
                } catch (ParseException e) {
                    result = -24;
                } catch (RuntimeException e) {
                    result = -24;
                }
                break;
            case 22:
                reply.put("mobile", sim == 0 ? mobile : 0);
                reply.put("dataSwitch", dataSwitch);
                reply.put("sim", sim);
                reply.put("networkLock", networkLock);
                reply.put("dataUsage", dataUsage().toString());
                break;
            case 25:
                resetState();
                break;
            case 513:
                if (recording == 1) {
                    result = -31;
                } else {
                    recording = 1;
                    recordStart = System.currentTimeMillis();
                    reply.put("recording", recording);
                    events.add(event(12, 0));
                }
                break;
            case 514:
                if (recording == 1) {
                    recording = 0;
                    events.add(event(13, 0));
                }
                reply.put("recording", recording);
                break;
            case 515: {
                long seconds = recording == 1 ? (System.currentTimeMillis() - recordStart) / 1000 : 0;
                reply.put("param", seconds);
                reply.put("sParam", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
                reply.put("recording", recording);
                break;
            }
            case 769:
                if (recording == 1) {
                    result = -31;
                } else {
                    events.add(event(14, 0));
                }
                break;
            case 1025:
                for (int i = messages.size() - 1; i >= 0; i--) {
                    if (index == -1 || messages.get(i).optInt("Thread_id") == index)
                        messages.remove(i);
                }
                reply.put("smsCount", unread());
                break;
            case 1026:
                JSONArray list = new JSONArray();
                for (int i = 0; i < messages.size(); i++)
                    list.put(messages.get(i));
                reply.put("sParam", messages.isEmpty() ? "no_msg" : doubled(list.toString()));
                break;
            case 1027:
                for (int i = 0; i < messages.size(); i++) {
                    if (messages.get(i).optInt("Thread_id") == index)
                        messages.get(i).put("is_read", 1);
                }
                reply.put("smsCount", unread());
                break;
            case 1028: {
                JSONObject em = new JSONObject();
                em.put("to1", emTo1);
                em.put("to2", emTo2);
                em.put("to3", emTo3);
                em.put("message", emMessage);
                reply.put("sParam", doubled(em.toString()));
                break;
            }
            case 1029: {
                JSONObject em = new JSONObject(text);
                String to1 = em.optString("to1"), to2 = em.optString("to2"), to3 = em.optString("to3");
                if (to1.length() == 0 && to2.length() == 0 && to3.length() == 0) {
                    result = -37;
                } else {
                    emTo1 = to1;
                    emTo2 = to2;
                    emTo3 = to3;
                    emMessage = em.optString("message");
                }
                break;
            }
            case 1030:
                reply.put("smsCount", unread());
                break;
            case 1282: {
                JSONObject live = new JSONObject(text);
                liveTitle = live.optString("title");
                liveDescription = live.optString("description");
                break;
            }
            case 1283:
                // The partner login: a token logs in, an empty one logs out.
                partnerLogin = new JSONObject(text).optString("accessToken").length() > 0 ? 1 : 0;
                break;
            case 1287:
                reply.put("param", partnerLogin);
                break;
            default:
                // 14, 23, 24, 26, 27, 770, 1284, 1289 ...: taken as done.
                break;
        }
        reply.put("result", result);
        if (!reply.has("param"))
            reply.put("param", 0);
        return reply;
    }

    private int unread() {
        int count = 0;
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).optInt("is_read") == 0)
                count++;
        }
        return count;
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null)
            return;
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory())
                deleteContents(files[i]);
            else
                files[i].delete();
        }
    }

    private static byte[] utf8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }

    private static void close(java.io.Closeable c) {
        try {
            if (c != null)
                c.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
