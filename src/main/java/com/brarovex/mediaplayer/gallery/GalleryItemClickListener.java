/*
 * Handles taps on gallery grid items in two modes. In selection mode, a tap toggles the item and
 * leaves selection mode once nothing is selected. Otherwise it opens a folder in place, opens a
 * photo through the class from ActivityClasses.getPhotoViewClass, or shows a toast for any other
 * entry.
 */
package com.brarovex.mediaplayer.gallery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.network.FileEntry;
import com.brarovex.mediaplayer.ui.ActivityClasses;

class GalleryItemClickListener implements AdapterView.OnItemClickListener{
	final GalleryActivity activity;
	GalleryItemClickListener(GalleryActivity galleryActivity) {
		activity = galleryActivity;
	}
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if ( activity.selectionMode ) {
			ThumbHolder holder = (ThumbHolder) view.getTag();
			activity.toggleGridSelection(view, position, holder);
			// The size is checked after the toggle, so removing the last selected item ends
			// selection mode before refreshView redraws the grid.
			if (activity.selectedItems.size() == 0) {
				activity.selectionMode = false;
			}
			activity.refreshView();
		}
		else {
			FileEntry entry = null;

			entry = (FileEntry)activity.photoAdapter.getItem(position);
			
			// media type 3 is a folder
			if ( entry.getMediaType() == 3 ) {
				activity.updateFolder(entry);
				activity.updateTitle();
				
			} else if (entry.isPhoto()) {

				Intent intent = new Intent(activity,
						ActivityClasses.getPhotoViewClass());
				// For source type 2 the display name is appended to the file URL, so a URL ending
				// in "/DCIM/" with the name "a.jpg" gives "/DCIM/a.jpg"; other sources pass
				// getFileUrl alone.
				if (entry.getSourceType() == 2) {
					intent.putExtra("com.fusionnext.ctrl.image",
							entry.getFileUrl() + entry.getDisplayName());
				} else
					intent.putExtra("com.fusionnext.ctrl.image",
							entry.getFileUrl());
				activity.startActivity(intent);
			} else {
				// Entries that are neither folders nor isPhoto() show only a short toast.
				Toast.makeText(
						activity,
						StringResourceIds.gallery_view_video_not_supported,
						Toast.LENGTH_SHORT).show();
			}
		}

	}

}
