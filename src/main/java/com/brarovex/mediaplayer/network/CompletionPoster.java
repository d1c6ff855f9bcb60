/*
 * Runnable that PtpTask posts to the UI thread to report completion, delivered as onTaskError with
 * a null message.
 */
package com.brarovex.mediaplayer.network;

class CompletionPoster implements Runnable {
    final PtpTask owner;

    CompletionPoster(PtpTask ptpTask) {
        this.owner = ptpTask;
    }

    @Override
    public void run() {
        this.owner.listener.onTaskError(this.owner.taskType, this.owner.taskId, null);
    }
}
