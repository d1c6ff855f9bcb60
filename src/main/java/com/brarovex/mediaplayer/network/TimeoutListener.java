/*
 * Receives the id of a task whose Watchdog timeout passed before the task was marked completed.
 */
package com.brarovex.mediaplayer.network;

public interface TimeoutListener {
    void onPtpTimedOut(int taskId);
}
