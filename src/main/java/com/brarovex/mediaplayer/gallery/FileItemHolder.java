package com.brarovex.mediaplayer.gallery;

import android.view.View;
import android.widget.TextView;

import com.brarovex.mediaplayer.ViewIds;

/**
 * Holds the file-name view of one inflated row so it is looked up only once.
 */
public class FileItemHolder {
	final FileAdapter owner;
	TextView  fileNameView;
	

	
	public FileItemHolder(final FileAdapter owner, final View view) {
		this.owner = owner;

		fileNameView = (TextView) view.findViewById(ViewIds.fileName_TextView);
	}
}
