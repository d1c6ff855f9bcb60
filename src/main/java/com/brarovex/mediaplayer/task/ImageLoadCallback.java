/*
 * Receives the outcome of an ImageRequest: its view, which may be null, for a finished or
 * cancelled load, and integer progress values.
 */
package com.brarovex.mediaplayer.task;

import android.widget.ImageView;

/**
 * Told by an ImageRequest when its load ends, how far a download got, and when it was cancelled.
 */
public interface ImageLoadCallback {
    void showDownloadResult(ImageView view);

    void sendProgressMessage(int progress);

    void onImageLoadCanceled(ImageView view);
}
