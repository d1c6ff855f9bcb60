/*
 * One-shot timeout thread, one per task run. The constructor starts it only when a listener is
 * given; it then sleeps timeoutMs and calls onPtpTimedOut unless markCompleted ran first. The
 * thread keeps sleeping after the task finishes early.
 */
package com.brarovex.mediaplayer.network;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

class Watchdog extends Thread {
    private final AtomicBoolean completed = new AtomicBoolean();
    private final TimeoutListener listener;
    private final int taskId;
    private final int timeoutMs;

    public Watchdog(TimeoutListener listener, int taskId, int timeoutMs) {
        this.listener = listener;
        this.taskId = taskId;
        this.timeoutMs = timeoutMs;
        Log.i(getClass().getSimpleName(), ">>> Watchdog listener=" + listener);
        if (listener != null) {
            start();
        }
    }

    public void markCompleted() {
        this.completed.set(true);
    }

    @Override
    public void run() {
        try {
            Thread.sleep(this.timeoutMs);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (!this.completed.get()) {
            this.listener.onPtpTimedOut(this.taskId);
        }
    }
}
