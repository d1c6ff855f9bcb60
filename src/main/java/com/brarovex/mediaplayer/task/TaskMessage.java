package com.brarovex.mediaplayer.task;

/**
 * Pairs a task with the values a handler message carries to it.
 */
class TaskMessage {
    final Analytics task;
    final Object[] args;
    TaskMessage(Analytics task, Object... args)
    {
        this.task = task;
        this.args = args;
    }
}
