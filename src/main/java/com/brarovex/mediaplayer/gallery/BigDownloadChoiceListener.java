/*
 * Handles the choice made in the large-size download dialog for one gallery entry. Index 0 sets a
 * download size of 1 and downloads the entry, index 1 plays it with the DCIM flag set, and any
 * other index does nothing. The entry is read from VideoImageAdapter.items by the stored position
 * when the choice is made.
 */
package com.brarovex.mediaplayer.gallery;

import android.content.DialogInterface;
import android.widget.Toast;

import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.network.FileEntry;

class BigDownloadChoiceListener implements DialogInterface.OnClickListener {
	final BigDownloadMenuListener menu;
    private final int position;
    BigDownloadChoiceListener(BigDownloadMenuListener menu, int position) {
    	this.menu = menu;
    	this.position = position;
    }

	public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
		switch (which) {
		case 0:
	        // A nonzero cancel state blocks a new download and only shows a wait toast; the dialog
	        // has already been dismissed.
	        if (menu.adapter.activity.jsonProtocol2.getDownloadCancelState() != 0) {	        	
	        	Toast.makeText(menu.adapter.activity, StringResourceIds.stream_wait_for_video, Toast.LENGTH_SHORT).show();
	            return;
	        } 
            menu.adapter.activity.jsonProtocol2.setDownloadSize(1);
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
