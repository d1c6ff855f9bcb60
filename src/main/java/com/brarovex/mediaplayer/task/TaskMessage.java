/*
 * Pairs a BackgroundTask with the arguments carried in a Handler message.
 */
package com.brarovex.mediaplayer.task;

class TaskMessage {
    final BackgroundTask task;
    final Object[] args;
    TaskMessage(BackgroundTask task, Object... args)
    {
        this.task = task;
        this.args = args;
    }
}
