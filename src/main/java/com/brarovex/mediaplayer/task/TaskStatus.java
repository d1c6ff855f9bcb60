/*
 * The three states a task can be in: pending, running and finished.
 */
package com.brarovex.mediaplayer.task;

public enum TaskStatus {
    PENDING,
    RUNNING,
    FINISHED
}
