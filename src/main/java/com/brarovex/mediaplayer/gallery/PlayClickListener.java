/*
 * Plays the entry at the stored position with the DCIM flag true: a marked-for-save entry opens
 * its local copy, and any other entry streams.
 */
package com.brarovex.mediaplayer.gallery;

import android.view.View;

import com.brarovex.mediaplayer.network.FileEntry;

class PlayClickListener implements View.OnClickListener {
	
	final VideoImageAdapter adapter;
    private final int position;
    PlayClickListener(VideoImageAdapter adapter, int position) {
    	this.adapter = adapter;
    	this.position = position;
    }
    public void onClick(View view) {
    	adapter.playVideo(true, (FileEntry)VideoImageAdapter.items.get(position));
    }
}
