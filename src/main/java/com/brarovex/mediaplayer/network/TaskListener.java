/*
 * Callbacks that a PtpTask reports through; onTaskError also signals plain completion when its
 * message is null.
 */
package com.brarovex.mediaplayer.network;

public interface TaskListener {
    void onTaskError(int type, int id, String message);

    void onTaskProgress(int type, int id, int progress);

    void onTaskResult(int type, int id, Object result);
}
