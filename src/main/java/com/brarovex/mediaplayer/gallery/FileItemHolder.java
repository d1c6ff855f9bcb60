/*
 * Holds a list row's file name TextView, looked up once in the row view, along with the adapter
 * that owns the row.
 */
package com.brarovex.mediaplayer.gallery;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarovex.mediaplayer.ViewIds;

public class FileItemHolder {
	final BaseAdapter owner;
	TextView  fileNameView;
	

	
	public FileItemHolder(final BaseAdapter owner, final View view) {
		this.owner = owner;

		fileNameView = (TextView) view.findViewById(ViewIds.fileName_TextView);
	}
}
