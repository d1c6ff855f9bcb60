/*
 * Runnable that PtpTask posts to the UI thread to hand one result object, tagged with the task's
 * type and id, to its listener.
 */
package com.brarovex.mediaplayer.network;

class ResultPoster implements Runnable {
    final PtpTask owner;
    private final Object result;

    ResultPoster(PtpTask ptpTask, Object result) {
        this.owner = ptpTask;
        this.result = result;
    }

    @Override
    public void run() {
        this.owner.listener.onTaskResult(this.owner.taskType, this.owner.taskId, this.result);
    }
}
