/*
 * On a long press of a non-folder grid item, switches the activity into selection mode if needed
 * and then toggles the pressed item.
 */
package com.brarovex.mediaplayer.gallery;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class GalleryItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final GalleryActivity activity;
	GalleryItemLongClickListener(GalleryActivity galleryActivity) {
		activity = galleryActivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView parent, View view,
			int position, long id) {
		
		ThumbHolder holder = (ThumbHolder) view.getTag();
		// folders (media type 3) cannot be selected
		if ( holder.item.getMediaType() != 3 ) {
			if (!activity.selectionMode) {
				activity.selectionMode = true;
				activity.refreshView();
			}
			
			activity.toggleGridSelection(view, position, holder);
			
			Log.e(getClass().getSimpleName(), "onItemSelected, pos=" + position
					+ ", loader=" + holder.loader
					+ ", srcFile=" + (holder.sourceFile == null ? "" : holder.sourceFile.getName()));
		}
		// Returning true consumes the long press even for folders, so no regular item click
		// follows it.
		return true;
	} 

}
