/*
 * A ThreadPoolExecutor whose overridden hooks only call the superclass, so it runs tasks like a
 * plain pool built from the given core and maximum sizes, keep-alive time, queue and thread
 * factory. Any extra behaviour around running or removing tasks would go in these hooks.
 */
package com.brarovex.mediaplayer.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class TaskExecutor extends ThreadPoolExecutor {
    TaskExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
    }

    @Override
    public void purge() {
        super.purge();
    }

    @Override
    public boolean remove(Runnable task) {

        return super.remove(task);

    }
}
