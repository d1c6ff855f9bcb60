/*
 * Every test class extends this base, and startCamera and stopCamera bracket each test. They share
 * the camera, its temporary folder, and per-test records of which activities were started and
 * which lifecycle state each was driven to. launch, leave and returnTo move screens through pause,
 * stop, restart and destroy by hand and record each move in states, so close can later undo
 * exactly what is still open. settle is the point every helper ends on: it runs the main looper
 * and polls both executors and the camera until they stay idle. resetStatics snapshots static
 * fields on its first call and restores them on later calls, which keeps tests independent.
 */
package com.brarovex.mediaplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.TextView;

import com.brarovex.camera.CameraStandIn;
import com.brarovex.standin.SignInServer;
import com.brarovex.mediaplayer.app.AppState;
import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.network.JsonProtocol;
import com.brarovex.mediaplayer.task.BackgroundTask;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowToast;
import org.videolan.vlc.VLCApplication;
import org.videolan.vlc.gui.video.VideoPlayerActivityLive;

/**
 * Base class of the app's tests: before each test it resets the static state of the app's
 * classes, starts the camera stand-in on free ports of 127.0.0.1 and points the app at it; after
 * it, it closes the screens it started and stops the camera. Screens are started as Android would
 * (the phone is on the camera's Wi-Fi, so a registered Wi-Fi callback hears onAvailable).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ManagedDialogShadow.class)
public abstract class CameraTestSupport {

    /**
     * Only these classes have their static fields snapshotted and restored; a class whose static
     * state must not leak between tests has to be listed here.
     */
    private static final Class<?>[] STATIC_STATE = {AppConfig.class, AppState.class, JsonProtocol.class,
            CameraBaseActivity.class, MainActivity.class, CameraCommandTask.class, VideoPlayerActivityLive.class};
    /**
     * Static, so it is filled once, by the first resetStatics call in the process, with each
     * field's value at that moment; every later call restores from it.
     */
    private static final Map<Field, Object> pristine = new HashMap<Field, Object>();

    protected CameraStandIn camera;
    protected File cameraFiles;
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<ActivityController<? extends Activity>>();
    /**
     * Maps each activity built by launch to the state the test drove it to, using the constants
     * below.
     */
    private final Map<Activity, Integer> states = new HashMap<Activity, Integer>();
    /**
     * Callbacks already told onAvailable, so networkAvailable(false) reaches only callbacks
     * registered since.
     */
    private final Set<ConnectivityManager.NetworkCallback> heard = new HashSet<ConnectivityManager.NetworkCallback>();

    /**
     * Ordered by how far a screen is started, so close can use state >= PAUSED to tell that a
     * screen still needs stop.
     */
    private static final int DESTROYED = 0, STOPPED = 1, PAUSED = 2, RESUMED = 3;

    static {
        // The sign-in hosts are read into statics when their classes load: point them at the
        // sign-in stand-in before any test touches them.
        try {
            SignInServer.start();
        } catch (IOException e) {
            // Thrown from the static initializer, so the class fails to load and every test in it
            // errors.
            throw new RuntimeException(e);
        }
    }

    @Before
    public void startCamera() throws Exception {
        // Statics are reset before the camera starts, so no socket or flag from the previous test
        // points at the old ports.
        resetStatics();
        cameraFiles = cameraFolder();
        camera = CameraStandIn.start(cameraFiles);
        // The Wi-Fi password was changed, so no reminder covers the live view at the first start.
        camera.wifiPassword = "Camera123";
        // Host, port and timeout are set after resetStatics, which would otherwise put them back
        // to their first values.
        AppConfig.setHost("127.0.0.1");
        CameraCommandTask.setPort(camera.getPort());
        CameraCommandTask.setTimeout(3000);
        // stopCamera clears this property again after the test.
        System.setProperty("camera.http.port", String.valueOf(camera.getHttpPort()));
    }

    @After
    public void stopCamera() throws Exception {
        // Controllers are closed newest first, so a screen opened from another is destroyed before
        // the one beneath it.
        for (int i = controllers.size() - 1; i >= 0; i--)
            close(controllers.get(i));
        // The link is stopped and allowed to settle before camera.stop, so no command is still on
        // its way when the camera goes away.
        json().stopConnectThread();
        settle();
        camera.stop();
        System.clearProperty("camera.http.port");
        // Subclasses return true from keepCameraFolder to leave the served files in place after
        // the test.
        if (!keepCameraFolder())
            delete(cameraFiles);
        // Reset again after the test, so values it changed and link sockets it opened do not carry
        // into the next test.
        resetStatics();
    }

    /** The folder the camera serves over HTTP: a new temporary one. */
    protected File cameraFolder() throws IOException {
        return Files.createTempDirectory("camera").toFile();
    }

    protected boolean keepCameraFolder() {
        return false;
    }

    protected JsonProtocol json() {
        return VLCApplication.getInstance().getJsonProtocol();
    }

    /** Starts the launcher screen, lets the link settle, returns it. */
    protected MainActivity launchApp() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Naming the class explicitly makes launch skip resolving the intent.
        intent.setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName());
        return (MainActivity) launch(intent);
    }

    /**
     * Starts the activity the intent names (component and extras; an implicit intent goes to the
     * app's activity that takes it, or nowhere: null) on top, as Android would.
     */
    protected Activity launch(Intent intent) {
        try {
            // An implicit intent is resolved through the package manager. With no match, launch
            // returns null before any screen is paused.
            if (intent.getComponent() == null) {
                ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                if (info == null)
                    return null;
                intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
            // A component naming a class not on the classpath throws ClassNotFoundException, which
            // is rethrown unchecked below.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Follows Android's order for a new screen on top: the resumed screen pauses first,
            // the new one is set up and resumed, then paused screens stop and finishing ones are
            // destroyed.
            for (Activity a : new ArrayList<Activity>(states.keySet())) {
                if (states.get(a) == RESUMED) {
                    controllerOf(a).pause();
                    states.put(a, PAUSED);
                }
            }
            // Robolectric's setup runs create, start, postCreate, resume and visible in one step.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            controllers.add(controller);
            states.put(controller.get(), RESUMED);
            for (Activity a : new ArrayList<Activity>(states.keySet())) {
                // Only screens paused just above get stopped, after the new screen has resumed.
                if (a != controller.get() && states.get(a) == PAUSED) {
                    controllerOf(a).stop();
                    states.put(a, STOPPED);
                }
                // Checked after the stop above, so a finishing screen that was resumed before this
                // launch is paused, stopped and destroyed in the same call.
                if (a.isFinishing() && states.get(a) == STOPPED) {
                    controllerOf(a).destroy();
                    states.put(a, DESTROYED);
                }
            }
            // A new screen may have registered a network callback while starting; only such new
            // callbacks hear onAvailable here.
            networkAvailable(false);
            settle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The intent of the next activity the app started, or null; it is taken off the list. */
    protected Intent nextStartedIntent() {
        // getNextStartedActivity removes the intent it returns, so a second call gives the next
        // one, or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Builds and resumes the next activity the app started (the screen in front pauses, then stops). */
    protected Activity startNext() {
        Intent intent = nextStartedIntent();
        return intent == null ? null : launch(intent);
    }

    /** Home: the screen pauses and stops. */
    protected void leave(Activity activity) {
        ActivityController<? extends Activity> c = controllerOf(activity);
        // A screen that is already paused, such as one behind another, only needs stop.
        if (states.get(activity) == RESUMED)
            c.pause();
        c.stop();
        states.put(activity, STOPPED);
        settle();
    }

    /** Back to a stopped screen: it restarts and resumes. */
    protected void returnTo(Activity activity) {
        controllerOf(activity).restart().start().resume();
        states.put(activity, RESUMED);
        // Only callbacks missing from heard are told, so a callback the screen registers on
        // restart hears onAvailable once.
        networkAvailable(false);
        settle();
    }

    /**
     * The phone's network appears: every registered network callback hears onAvailable (all of
     * them when again is true, else only those registered since the last call).
     */
    protected void networkAvailable(boolean again) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The callbacks are copied before the loop because onAvailable may register or unregister
        // callbacks while the collection is being iterated.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<ConnectivityManager.NetworkCallback>(shadowOf(cm).getNetworkCallbacks())) {
            // heard.add returns false for a callback already told, so with again false each
            // callback hears onAvailable once per test; with again true every registered callback
            // hears it.
            if (again || heard.add(callback))
                callback.onAvailable(ShadowNetwork.newInstance(1));
        }
    }

    /**
     * Runs the main looper until the link is quiet: no command on its way, no task of the app's
     * own executor (task.BackgroundTask: thumbnails, downloads) running, no reply or event waiting, for
     * 200 ms (events are polled every 50 ms). Gives up after 10 s.
     */
    protected void settle() {
        // Both AsyncTask's shared pool and BackgroundTask's private executor field are polled. If
        // that field is missing or not a ThreadPoolExecutor, the test fails with AssertionError.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        ThreadPoolExecutor tasks;
        try {
            Field executor = BackgroundTask.class.getDeclaredField("executor");
            executor.setAccessible(true);
            tasks = (ThreadPoolExecutor) executor.get(null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Twenty idle checks in a row, with 10 ms sleeps between them, make the 200 ms quiet
        // window, and any busy check sets the count back to zero. For example, a reply arriving at
        // check 15 resets quiet, and 20 more checks are needed. At the deadline it returns
        // silently, leaving the following assertions to fail.
        long end = System.currentTimeMillis() + 10000;
        int quiet = 0;
        while (quiet < 20 && System.currentTimeMillis() < end) {
            // idle runs what was posted to the main looper, so handler callbacks for replies run
            // here, on the test thread.
            shadowOf(Looper.getMainLooper()).idle();
            boolean idle = pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
                    && tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty()
                    && (camera == null || camera.isIdle()) && shadowOf(Looper.getMainLooper()).isIdle();
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait at once, whether or not the link is quiet.
                return;
            }
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (int i = 0; i < controllers.size(); i++) {
            if (controllers.get(i).get() == activity)
                return controllers.get(i);
        }
        // Thrown for any activity not built through launch, including one the app started that the
        // test never launched.
        throw new IllegalArgumentException("not started by the test: " + activity);
    }

    private void close(ActivityController<? extends Activity> c) {
        // Undoes the recorded state step by step: a resumed screen is paused, stopped and
        // destroyed; a stopped one is only destroyed; a destroyed one is left alone.
        Integer state = states.get(c.get());
        if (state == null || state == DESTROYED)
            return;
        if (state == RESUMED)
            c.pause();
        // At this point a state of at least PAUSED means paused or resumed, so the screen is still
        // started and needs stop.
        if (state >= PAUSED)
            c.stop();
        c.destroy();
        states.put(c.get(), DESTROYED);
    }

    /** Static fields of the app's classes go back to their first values; open link sockets close. */
    private static void resetStatics() throws Exception {
        for (int i = 0; i < STATIC_STATE.length; i++) {
            for (Field f : STATIC_STATE[i].getDeclaredFields()) {
                int m = f.getModifiers();
                if (!Modifier.isStatic(m) || f.isSynthetic())
                    continue;
                f.setAccessible(true);
                Object value = f.get(null);
                // Any static Socket is closed on every call, before its field is put back, so a
                // link left open does not outlive the test.
                if (value instanceof Socket)
                    ((Socket) value).close();
                // flags kept in atomics go back to their first value, other fields to their first object
                if (!pristine.containsKey(f))
                    pristine.put(f, value instanceof AtomicBoolean ? ((AtomicBoolean) value).get()
                            : value instanceof AtomicInteger ? ((AtomicInteger) value).get() : value);
                else if (value instanceof AtomicBoolean)
                    ((AtomicBoolean) value).set((Boolean) pristine.get(f));
                else if (value instanceof AtomicInteger)
                    ((AtomicInteger) value).set((Integer) pristine.get(f));
                else if (!Modifier.isFinal(m))
                    f.set(null, pristine.get(f));
            }
        }
    }

    /** The text of view id in the dialog in front, or null when no dialog shows. */
    protected static String shownText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An id the dialog lacks gives null from findViewById, and the getText call then throws
        // NullPointerException.
        return dialog != null && dialog.isShowing() ? ((TextView) dialog.findViewById(id)).getText().toString() : null;
    }

    protected static String toast() {
        // Robolectric returns null here when no toast was shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The last command the camera got. */
    protected int lastMode() {
        // Throws IndexOutOfBoundsException when the camera got no command.
        List<Integer> modes = camera.getModes();
        return modes.get(modes.size() - 1);
    }

    protected static void delete(File file) {
        // listFiles returns null for a plain file, which ends the recursion. Children are deleted
        // before their folder because File.delete fails on a non-empty directory, and failed
        // deletes are ignored.
        File[] files = file.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++)
                delete(files[i]);
        }
        file.delete();
    }
}
