/*
 * A background thread that waits 50 ms and then builds one page of entries with
 * RemoteDataUtil.createUpdateData. It passes the list to the callback from this worker thread, not
 * the UI thread, so the receiver must move any UI work to the main thread itself.
 */
package com.brarovex.mediaplayer.task;

import android.util.Log;

import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.gallery.ListCallback;

import java.util.List;

class  PageLoadThread extends Thread
{

    private final  CameraBaseActivity source;
    private final int page;
    private final int pageSize;
    private final  List addList;
    private final ListCallback callback;

    PageLoadThread(CameraBaseActivity source, int page, int pageSize, List addList, ListCallback callback)
        {
        this.source = source;
        this.page = page;
        this.pageSize = pageSize;
        this.addList = addList;
        this.callback = callback;
    }
    @Override
    public void run()
    {
        Log.i("RemoteDataUtil", "setRemoteDataByPage ");
        super.run();
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Entries in addList are changed in place, so the caller's list sees the updated flags.
        List  files = RemoteDataUtil.createUpdateData(source, page, pageSize, addList);

        callback.onListLoaded(files);
    }
}
