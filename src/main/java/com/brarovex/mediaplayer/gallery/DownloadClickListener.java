/*
 * Starts a download of one gallery entry from its plain download icon, with no size choice. Unlike
 * the two choice listeners, it does not set a download size on jsonProtocol2 before starting.
 */
package com.brarovex.mediaplayer.gallery;

import android.view.View;
import android.widget.Toast;

import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.network.FileEntry;

class DownloadClickListener implements View.OnClickListener {
	
	final VideoImageAdapter adapter;
    private final int position;
    DownloadClickListener(VideoImageAdapter adapter, int position) {
    	this.adapter = adapter;
    	this.position = position;
    }
    /**
     * Refuses while jsonProtocol2 reports a nonzero cancel state. The entry is read from the shared
     * list at click time.
     */
    public void onClick(View view) {
        if (adapter.activity.jsonProtocol2.getDownloadCancelState() != 0) {      	
        	Toast.makeText(adapter.activity, StringResourceIds.stream_wait_for_video, Toast.LENGTH_SHORT).show();
            return;
        }
        // Queues a one-element array, then calls downloadNext, showProgressBar and
        // updateDownloadProgress on the activity in that order, the same sequence the choice
        // dialogs use.
        adapter.activity.startDownload(new FileEntry[] {(FileEntry)VideoImageAdapter.items.get(position)});
        adapter.activity.downloadNext();         
        adapter.activity.showProgressBar(StringResourceIds.dialog_downloading_single);
        adapter.activity.updateDownloadProgress();
    }
}
