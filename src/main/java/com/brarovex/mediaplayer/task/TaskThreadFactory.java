/*
 * Creates pool threads named with a running counter that starts at 1, so they are called AsyncTask
 * #1, AsyncTask #2 and so on.
 */
package com.brarovex.mediaplayer.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class TaskThreadFactory implements ThreadFactory {
    /**
     * The atomic counter keeps thread names distinct when threads are created at the same time.
     */
    private final AtomicInteger mCount = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r, "AsyncTask #" + mCount.getAndIncrement());

        return t;
    }
}
