/*
 * Runnable that PtpTask posts to the UI thread to deliver one progress value, tagged with the
 * task's type and id, to its listener.
 */
package com.brarovex.mediaplayer.network;

class ProgressPoster implements Runnable {
    final PtpTask owner;
    private final int progress;

    ProgressPoster(PtpTask ptpTask, int progress) {
        this.owner = ptpTask;
        this.progress = progress;
    }

    @Override
    public void run() {
        this.owner.listener.onTaskProgress(this.owner.taskType, this.owner.taskId, this.progress);
    }
}
