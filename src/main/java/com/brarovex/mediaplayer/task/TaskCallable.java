/*
 * Runs a BackgroundTask's doInBackground on a pool thread at background priority, after flagging
 * the task as invoked, and hands the result to postResult.
 */
package com.brarovex.mediaplayer.task;

import android.os.Process;

class TaskCallable extends  ParamCallable {
    final BackgroundTask task;
    TaskCallable(BackgroundTask task)
    {
        this.task = task;
    }
    @Override
    public Object call()
    {
        task.taskInvoked.set(true);
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // args must already be set on this callable before call runs.
        return task.postResult(task.doInBackground(args));
    }
}
