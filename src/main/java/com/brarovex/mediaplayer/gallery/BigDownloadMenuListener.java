/*
 * Opens a dark-themed choice dialog for one gallery entry, titled with the entry's display name
 * and listing the big_video_download_list strings. The chosen index goes to a
 * BigDownloadChoiceListener for the same position.
 */
package com.brarovex.mediaplayer.gallery;

import android.app.AlertDialog;
import android.view.View;

import com.brarovex.mediaplayer.ArrayRes;
import com.brarovex.mediaplayer.network.FileEntry;

class BigDownloadMenuListener implements View.OnClickListener {
	
	final VideoImageAdapter adapter;
    private final int position;
    BigDownloadMenuListener(VideoImageAdapter adapter, int position) {
    	this.adapter = adapter;
    	this.position = position;
    }
    public void onClick(View view) {
        String arr[] = adapter.activity.getResources().getStringArray(ArrayRes.big_video_download_list);
        // AlertDialog.Builder.setItems takes a CharSequence[], so the resource strings are copied
        // across one by one.
        CharSequence[] cs = new CharSequence[arr.length]; 
        for(int i = 0 ; i < cs.length ;i++) 
        { 
            cs[i] = arr[i]; 
        } 
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle(((FileEntry)VideoImageAdapter.items.get(position)).getDisplayName());        
        builder.setItems(cs, new BigDownloadChoiceListener(this, position));
        builder.show();
        return;
    }
}
