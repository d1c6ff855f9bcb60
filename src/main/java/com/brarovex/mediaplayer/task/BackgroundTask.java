/*
 * Runs doInBackground on one pool shared by all tasks and hands progress and the result to a
 * single lazily created handler. execute moves status from PENDING to RUNNING, runs onPreExecute
 * on the caller's thread and submits a FutureTask around a TaskCallable. When the future
 * completes, done() posts the result unless taskInvoked is set. finish later chooses onCancelled
 * or onPostExecute from the cancelled flag, and each instance runs at most once.
 */
package com.brarovex.mediaplayer.task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The project's AsyncTask: doInBackground runs on a TaskExecutor thread; progress and the result
 * come back to the main thread through one TaskHandler (what 1 result, what 2 progress).
 */
public abstract class BackgroundTask<Params, Progress, Result> {
    private static final TaskExecutor executor = new TaskExecutor(5, 128, 1, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(10), new TaskThreadFactory());
    private static TaskHandler handler;

    private final TaskCallable worker;
    private final FutureTask future;
    private volatile TaskStatus status = TaskStatus.PENDING;
    private final AtomicBoolean cancelled = new AtomicBoolean();
    /**
     * postResultIfNotInvoked posts nothing once this is true, so whatever sets it must send the
     * result message itself.
     */
    final AtomicBoolean taskInvoked = new AtomicBoolean();

    /**
     * Binds the result handler to the calling thread's looper; call it once on the main thread.
     */
    public static void init() {
        getHandler();
    }

    private static synchronized TaskHandler getHandler() {
        if (handler == null) {
            handler = new TaskHandler();
        }
        return handler;
    }

    public BackgroundTask() {
        worker = new TaskCallable(this);
        future = new FutureTask(worker) {
            @Override
            protected void done() {
                try {
                    // done() runs only after completion, so get() returns at once. A cancelled
                    // future throws CancellationException and null is posted, which reaches
                    // onCancelled(null).
                    postResultIfNotInvoked(get());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    throw new RuntimeException(e.getCause());
                } catch (CancellationException e) {
                    postResultIfNotInvoked(null);
                }
            }
        };
    }

    private void postResultIfNotInvoked(Object result) {
        if (!taskInvoked.get()) {
            postResult((Result) result);
        }
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onProgressUpdate(Progress... values) {
    }

    protected void onCancelled(Result result) {
    }

    Result postResult(Result result) {
        getHandler().obtainMessage(1, new TaskMessage(this, result)).sendToTarget();
        return result;
    }

    protected final void publishProgress(Progress... values) {
        // Progress published after cancel is dropped rather than queued.
        if (!isCancelled()) {
            getHandler().obtainMessage(2, new TaskMessage(this, (Object[]) values)).sendToTarget();
        }
    }

    void finish(Result result) {
        // The flag is read when finish runs, so a cancel made after doInBackground returned but
        // before this call still selects onCancelled.
        if (isCancelled()) {
            onCancelled(result);
        } else {
            onPostExecute(result);
        }
        status = TaskStatus.FINISHED;
    }

    public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
        // Status never returns to PENDING, so a second execute throws whether the first run is
        // still going or has finished.
        if (status != TaskStatus.PENDING) {
            throw new IllegalStateException("Cannot execute task: " + status);
        }
        status = TaskStatus.RUNNING;
        onPreExecute();
        worker.args = params;
        executor.execute(future);
        return this;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Set even when future.cancel returns false because the task had already completed, so
        // isCancelled is true after any cancel call.
        cancelled.set(true);
        return future.cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }
}
