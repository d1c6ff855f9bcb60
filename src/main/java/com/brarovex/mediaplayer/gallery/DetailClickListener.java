/*
 * Plays the entry at the stored position with the DCIM flag false, so playVideo chooses among
 * local playback, the resolution refusal and SMB streaming by download state.
 */
package com.brarovex.mediaplayer.gallery;

import android.view.View;

import com.brarovex.mediaplayer.network.FileEntry;

class DetailClickListener implements View.OnClickListener {
	
	final VideoImageAdapter adapter;
    private final int position;
    DetailClickListener(VideoImageAdapter adapter, int position) {
    	this.adapter = adapter;
    	this.position = position;
    }
    public void onClick(View view) {
    	adapter.playVideo(false, (FileEntry)VideoImageAdapter.items.get(position));
    }
}
