/*
 * Reacts to message code 0 by showing a capture progress dialog and starting a MediaScanTask on
 * the single FileEntry carried in msg.obj, in task mode 2, with the activity's own handler as its
 * target. Every other message code is ignored.
 */
package com.brarovex.mediaplayer.gallery;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.brarovex.mediaplayer.MediaScanTask;
import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.network.FileEntry;

class CaptureTaskHandler extends Handler {
    
    final ImageViewerActivity activity;
    
    CaptureTaskHandler(ImageViewerActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    @SuppressLint("HandlerLeak")
    public void handleMessage(final Message msg) {
        switch (msg.what) {
        case 0:
            activity.showProgressDialog(StringResourceIds.stream_error_capturing_capture);
            new MediaScanTask(activity.handler, 2, new FileEntry[] {
                (FileEntry) msg.obj
            }, null, null, null).execute(new Integer[0]);
            
            break;
        
        default:
            break;
        }
    }
}
