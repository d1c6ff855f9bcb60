/*
 * Handles the choice from the small-size download dialog. Index 0 sets a download size of 0 on
 * jsonProtocol2 and starts a single-entry download with a progress bar, index 1 plays the entry
 * with the DCIM flag set, and other indexes do nothing. The entry comes from the shared adapter
 * list at the moment of the choice.
 */
package com.brarovex.mediaplayer.gallery;

import android.content.DialogInterface;
import android.widget.Toast;

import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.network.FileEntry;

class DownloadChoiceListener implements DialogInterface.OnClickListener {
	final DownloadMenuListener menu;
    private final int position;
    DownloadChoiceListener(DownloadMenuListener menu, int position) {
    	this.menu = menu;
    	this.position = position;
    }

	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();      
		switch (which) {
		case 0:
	        // While the cancel state is nonzero, no download starts; the user only sees a wait
	        // toast.
	        if (menu.adapter.activity.jsonProtocol2.getDownloadCancelState() != 0) {	        	
	        	Toast.makeText(menu.adapter.activity, StringResourceIds.stream_wait_for_video, Toast.LENGTH_SHORT).show();
	            return;
	        } 
            menu.adapter.activity.jsonProtocol2.setDownloadSize(0);
            menu.adapter.activity.startDownload(new FileEntry[] {(FileEntry) VideoImageAdapter.items.get(position)});            
            menu.adapter.activity.downloadNext();       
            menu.adapter.activity.showProgressBar(StringResourceIds.dialog_downloading_single);
            menu.adapter.activity.updateDownloadProgress();
			break;
		case 1:
			menu.adapter.playVideo(true, (FileEntry)VideoImageAdapter.items.get(position));
			break;
		default:
            break;
		}
    }
}
