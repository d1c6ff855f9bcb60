/*
 * Opens a dark-themed dialog for one entry, titled with its display name and listing the
 * small_video_download_list strings. The chosen index is routed to a DownloadChoiceListener for
 * the same position.
 */
package com.brarovex.mediaplayer.gallery;

import android.app.AlertDialog;
import android.view.View;

import com.brarovex.mediaplayer.ArrayRes;
import com.brarovex.mediaplayer.network.FileEntry;

class DownloadMenuListener implements View.OnClickListener {
	
	final VideoImageAdapter adapter;
    private final int position;
    DownloadMenuListener(VideoImageAdapter adapter, int position) {
    	this.adapter = adapter;
    	this.position = position;
    }
    public void onClick(View view) {
        String arr[] = adapter.activity.getResources().getStringArray(ArrayRes.small_video_download_list);
        // The String[] from the resources is copied into a CharSequence[] because setItems takes
        // that type.
        CharSequence[] cs = new CharSequence[arr.length]; 
        for(int i = 0 ; i < cs.length ;i++) 
        { 
            cs[i] = arr[i]; 
        } 
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(((FileEntry)VideoImageAdapter.items.get(position)).getDisplayName());        
        builder.setItems(cs, new DownloadChoiceListener(this, position));
        builder.show();
        return;
    }
}
