/*
 * Thread factory that names threads "pool-N-thread-M", where N numbers the factories and M numbers
 * the threads of one factory, both starting at 1. Each thread is non-daemon and has priority 3,
 * below the normal priority of 5.
 */
package com.brarovex.mediaplayer.cameraviewer;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    final static AtomicInteger poolCount = new AtomicInteger(1);

    final AtomicInteger threadCount = new AtomicInteger(1);

    final ThreadGroup group;

    final String namePrefix;

    public NamedThreadFactory() {
        SecurityManager s = System.getSecurityManager();

        // Uses the security manager's thread group when there is one, otherwise the creating
        // thread's group.
        group = (s != null) ? s.getThreadGroup() :
                              Thread.currentThread().getThreadGroup();

        namePrefix = "pool-" + poolCount.getAndIncrement() + "-thread-";
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(group, r,
                              namePrefix + threadCount.getAndIncrement(),
                              0);

        if (t.isDaemon())
            t.setDaemon(false);

        if (t.getPriority() != 3)
            t.setPriority(3);

        return t;
    }
}
