/*
 * Handles TaskMessage objects on the Handler's thread. What 1 finishes the task with the first
 * argument, what 2 passes all arguments to onProgressUpdate, and other codes are ignored.
 */
package com.brarovex.mediaplayer.task;

import android.os.Handler;
import android.os.Message;

class TaskHandler extends Handler{
    @Override
    public void handleMessage(Message msg)
    {
        TaskMessage result = (TaskMessage) msg.obj;
        switch(msg.what)
        {
            case 1: // post result
                // A result message must carry at least one argument, or args[0] throws.
                result.task.finish(result.args[0]);
                break;
            case 2: // post progress
                result.task.onProgressUpdate(result.args);
                break;
            default:
                break;
        }
    }
}
