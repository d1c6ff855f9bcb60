/*
 * Keeps a static reference to the single Application instance so static helpers can reach the
 * context, the cache and DCIM folders and the JsonProtocol. Screens register through addActivity
 * so exit can finish them before stopping the connection thread and killing the process. File
 * transfers go to a single-thread executor, so they run one at a time in submission order, and
 * restartPtpExecutor swaps in a fresh one.
 */
package org.videolan.vlc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;

import com.brarovex.mediaplayer.app.AppState;
import com.brarovex.mediaplayer.cameraviewer.NamedThreadFactory;
import com.brarovex.mediaplayer.network.FileEntry;
import com.brarovex.mediaplayer.network.JsonProtocol;
import com.brarovex.mediaplayer.network.PtpTask;
import com.brarovex.mediaplayer.ui.ConfiguratorFactory;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The application object: holds the camera protocol state, the screens to close on exit, the
 * app-wide flags and the executor that runs file transfer tasks one at a time.
 */
public class VLCApplication extends Application {

    private static VLCApplication sInstance;

    private JsonProtocol jsonProtocol;
    /**
     * Weak references let a registered activity that is gone still be collected; entries are
     * removed only by exit.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<WeakReference<Activity>>();
    /**
     * Replaced by restartPtpExecutor, so callers must go through submitTask rather than keep the
     * executor.
     */
    private ExecutorService ptpExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory());
    private boolean intentCalled = false;
    private boolean properStop = true;
    private boolean fileDownloading = false;
    private boolean fullImage = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // The protocol and the adapters it builds read getInstance() while they are created.
        sInstance = this;
        jsonProtocol = new JsonProtocol();
        ConfiguratorFactory.createConfigurator(this, false);
    }

    public static VLCApplication getInstance() {
        return sInstance;
    }

    public static Context getAppContext() {
        // Before onCreate has set sInstance, these static helpers throw NullPointerException.
        return sInstance.getApplicationContext();
    }

    public static Resources getAppResources() {
        return sInstance.getResources();
    }

    public JsonProtocol getJsonProtocol() {
        return jsonProtocol;
    }

    public void addActivity(Activity activity) {
        activities.add(new WeakReference<Activity>(activity));
    }

    public void exit() {
        for (WeakReference<Activity> ref : activities) {
            // Activities already collected or finishing are skipped.
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        // The connection thread is stopped and the state flags are set before killProcess, which
        // ends the process and does not come back.
        jsonProtocol.stopConnectThread();
        jsonProtocol.setConnected(false);
        AppState.suspended = true;
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /** The folder on the phone that downloaded files are moved to. */
    public File getDcimDir() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ActionCam");
        // Created on every call; the result of mkdirs is ignored, so the File is returned even if
        // the folder could not be made.
        dir.mkdirs();
        return dir;
    }

    public static File getDcimSourceFile(FileEntry entry, boolean thumb) {
        // Source type 2 files stay where they are: the path is built from the entry's URL and
        // name, and thumb is ignored.
        if (entry.getSourceType() == 2) {
            return new File(entry.getFileUrl(), entry.getFileName());
        }
        return new File(sInstance.getDcimDir(), thumb ? entry.getThumbName() : entry.getFileName());
    }

    /** With copy set, the small companion copy whose name the scan keeps in the entry's folder. */
    public static File getDcimSourceFile(FileEntry entry, boolean thumb, boolean copy) {
        if (copy) {
            // The name comes from getFolder, not from the file name.
            return new File(sInstance.getDcimDir(), entry.getFolder());
        }
        return getDcimSourceFile(entry, thumb);
    }

    public static File getCacheSourceFile(FileEntry entry, boolean thumb) {
        // Example: a.jpg maps to cache/a.jpg, or to cache/thumb_a.jpg for the thumbnail.
        return new File(sInstance.getCacheDir(), thumb ? "thumb_" + entry.getFileName() : entry.getFileName());
    }

    public static File getCacheSourceData(FileEntry entry, boolean thumb) {
        // Example: a.jpg maps to a.jpg.dat, or to thumb_a.jpg.dat for the thumbnail.
        return new File(sInstance.getCacheDir(), (thumb ? "thumb_" : "") + entry.getFileName() + ".dat");
    }

    public static long getCacheDate(File file) {
        // 0 for a null or missing file, which is earlier than any real modification time.
        return file != null && file.exists() ? file.lastModified() : 0;
    }

    public boolean isIntentCalled() {
        return intentCalled;
    }

    public void setIntentIsCalled(boolean intentCalled) {
        this.intentCalled = intentCalled;
    }

    public boolean isProperStop() {
        return properStop;
    }

    public void setProperStop(boolean properStop) {
        this.properStop = properStop;
    }

    public boolean isFileDownloading() {
        return fileDownloading;
    }

    public void setFileDownloading(boolean fileDownloading) {
        this.fileDownloading = fileDownloading;
    }

    public void setFullImage(boolean fullImage) {
        this.fullImage = fullImage;
    }

    public synchronized Future<?> submitTask(PtpTask task) {
        // synchronized with restartPtpExecutor, so a task is never handed to an executor while it
        // is being replaced.
        return ptpExecutor.submit(task);
    }

    /** Drops the queued tasks with the executor; the running one is interrupted. */
    public synchronized void restartPtpExecutor() {
        ptpExecutor.shutdownNow();
        // Tasks submitted afterwards start on the new thread without waiting for the interrupted
        // one.
        ptpExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory());
    }

    public boolean shouldPurge(int taskType, int taskId) {
        // Always false: nothing is purged by type or id.
        return false;
    }
}
