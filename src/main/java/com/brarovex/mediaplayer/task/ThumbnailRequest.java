/*
 * Plain mutable holder read by ImageRequest; callers fill the public fields before starting the
 * request, and only taskId is fixed at construction.
 */
package com.brarovex.mediaplayer.task;

import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.network.FileEntry;
import com.brarovex.mediaplayer.network.JsonProtocol;
import com.brarovex.mediaplayer.network.TaskListener;

import java.io.File;

/**
 * Parameters of one ImageRequest. taskId indexes PtpTask.taskNames: 3 thumbnails and downloads,
 * 4 the viewer's full images.
 */
public class ThumbnailRequest {
    public final int taskId;
    public int position;
    public FileEntry entry;
    /**
     * Target side in pixels for the sample size; 0 or less decodes at full size.
     */
    public int size;
    public boolean fitToView;
    public boolean cacheFirst;
    public boolean downloadOnly;
    public boolean useThumb;
    public boolean forceRefresh;
    public boolean allowDownload;
    public boolean networkSource;
    /**
     * 0 means no animation after the image is set.
     */
    public int animationId;
    public File cacheFile;
    public File dcimFile;
    /**
     * Compared with the entry's parsed date only when forceRefresh is set.
     */
    public long cacheDate;
    public JsonProtocol protocol;
    public TaskListener listener;
    public ImageLoadCallback callback;
    public CameraBaseActivity activity;

    public ThumbnailRequest(int taskId) {
        this.taskId = taskId;
    }
}
