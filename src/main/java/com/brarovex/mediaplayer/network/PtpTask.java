/*
 * Base for camera commands run as Runnables. run refuses reruns and purged tasks, starts a
 * Watchdog for the task's timeout, and then calls the subclass's retrieve. Subclasses report back
 * through reportProgress, reportResult and reportCompleted. These call the TaskListener directly
 * or, when postToUi is set, post a small Runnable to the activity's UI thread. The listener must
 * be set with setListener before run, or all reports are dropped.
 */
package com.brarovex.mediaplayer.network;

import android.app.Activity;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

import org.videolan.vlc.VLCApplication;

public abstract class PtpTask implements Runnable {
    /**
     * Static gate shared by all tasks; it is never cleared in this class, and run lets task id 0
     * through regardless of its value.
     */
    private static final AtomicBoolean tasksEnabled = new AtomicBoolean(true);
    /**
     * Cleared at the start of each task and set again after retrieve returns without throwing.
     */
    private static final AtomicBoolean watchdogArmed = new AtomicBoolean(true);
    /**
     * taskId indexes this array for log lines, so ids must lie within 0 to 29; id 3, for example,
     * logs ID_GET_IMAGE. An out-of-range id throws inside run's try and is reported as an error.
     */
    public static final String[] taskNames = new String[]{"ID_CONNECT", "ID_CONFIG", "ID_TRAVERSE", "ID_GET_IMAGE", "ID_GET_VIDEO", "ID_ABORT_VIDEO", "ID_CAPTURE", "ID_DEL_FILES", "ID_CONFIG_VALUE", "ID_SWITCH_MODE", "ID_SET_VIDEO_SIZE", "ID_SET_VIDEO_MODE", "ID_SET_VIDEO_MODE_2", "ID_UPDATE_STORAGE", "ID_FORMAT_SD", "ID_EXIT", "ID_CODE", "ID_UPDATE_RECORD_TIME", "ID_SET_VIDEO_TIMELAPSE", "ID_SET_PHOTO_TIMELAPSE", "ID_STOP_BURST_CAPTURE", "ID_UPDATE_SPACE_INFO", "ID_SET_ZOOM", "ID_HANDLE_VF_START", "ID_DEFAULT_SETTING", "ID_RTSP_CONNECT", "ID_RTSP_PLAY", "ID_RTSP_BIND", "ID_RTSP_CACHE", "ID_RTSP_INIT"};
    private Activity activity;
    protected final AtomicBoolean abortFlag = new AtomicBoolean();
    protected final int taskId;
    protected final int taskType;
    private TimeoutListener timeoutListener;
    private final int timeoutMs;
    protected boolean quiet;
    protected TaskListener listener;
    protected boolean postToUi;
    /**
     * Set once run gets past its guards; a second run only logs and returns.
     */
    protected boolean started;

    /**
     * Subclass work, called on the running thread while the watchdog is active; it reports its
     * outcome through the report methods.
     */
    public abstract void retrieve();

    public PtpTask(Activity activity, TimeoutListener listener, int taskId, boolean quiet, boolean postToUi, int timeoutMs) {
        this.activity = activity;
        this.timeoutListener = listener;
        this.taskId = taskId;
        this.quiet = quiet;
        this.postToUi = postToUi;
        // Ids from ID_RTSP_CONNECT on belong to the second task type
        if (taskId >= 25) {
            this.taskType = 2;
        } else {
            this.taskType = 1;
        }
        this.timeoutMs = timeoutMs;
    }

    public static void disarmWatchdog() {
        watchdogArmed.set(false);
    }

    public static void armWatchdog() {
        watchdogArmed.set(true);
    }

    /**
     * Progress, result and completion follow one pattern: nothing happens without a listener. With
     * postToUi, the callback runs later on the UI thread, so it may arrive after the task thread
     * has moved on.
     */
    public void reportProgress(int progress) {
        if (this.listener != null) {
            if (this.postToUi) {
                this.activity.runOnUiThread(new ProgressPoster(this, progress));
            } else {
                this.listener.onTaskProgress(this.taskType, this.taskId, progress);
            }
        }
    }

    public void setListener(TaskListener listener) {
        this.listener = listener;
    }

    public void reportResult(Object result) {
        if (this.listener != null) {
            if (this.postToUi) {
                this.activity.runOnUiThread(new ResultPoster(this, result));
            } else {
                this.listener.onTaskResult(this.taskType, this.taskId, result);
            }
        }
    }

    /**
     * Completion is delivered as onTaskError with a null message; a RuntimeException in run uses
     * the same callback with the exception's message.
     */
    public void reportCompleted() {
        if (this.listener != null) {
            if (this.postToUi) {
                this.activity.runOnUiThread(new CompletionPoster(this));
            } else {
                this.listener.onTaskError(this.taskType, this.taskId, null);
            }
        }
    }

    @Override
    public final void run() {
        // The guards run in order: first the already-started check, then the purge check through
        // VLCApplication. Neither guard reports anything to the listener, and a purged task is not
        // marked started.
        if (this.started) {
            Log.e("PtpTask", "Attempting to run a task more than once");
        } else if (VLCApplication.getInstance().shouldPurge(this.taskType, this.taskId)) {
            Log.e("PtpTask", "Purging task type=" + this.taskType + ", id=" + this.taskId);
        } else {
            this.started = true;
            // A disabled task is still marked started but does nothing and reports nothing; id 0
            // (ID_CONNECT) always passes this check.
            if (tasksEnabled.get() || this.taskId == 0) {
                try {
                    // The watchdog starts timing in its constructor when a timeout listener
                    // exists, so the timeout covers retrieve from this point on. markCompleted
                    // afterwards suppresses the timeout callback only if the watchdog's sleep has
                    // not yet ended.
                    Watchdog watchdog = new Watchdog(this.timeoutListener, this.taskId, this.timeoutMs);
                    disarmWatchdog();
                    long startMillis = System.currentTimeMillis();
                    Log.w("PtpTask", "Task ID<" + taskNames[this.taskId] + "> started");
                    retrieve();
                    Log.w("PtpTask", "Task ID<" + taskNames[this.taskId] + "> finished, time = " + (System.currentTimeMillis() - startMillis) + " ms");
                    watchdog.markCompleted();
                    armWatchdog();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    if (this.listener != null) {
                        this.listener.onTaskError(this.taskType, this.taskId, e.getMessage());
                    }
                    throw e;
                }
            }
        }
    }
}
