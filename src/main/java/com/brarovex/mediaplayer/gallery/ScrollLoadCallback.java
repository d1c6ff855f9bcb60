/*
 * Receives a loaded page and hands it to the UI thread as a ListLoadedRunnable, which adds it to
 * photoAdapter and posts message 5; the page is dropped if the activity is null.
 */
package com.brarovex.mediaplayer.gallery;

import java.util.List;

class ScrollLoadCallback implements ListCallback {

	final GalleryScrollListener listener;

	ScrollLoadCallback(GalleryScrollListener scrollListener) {
		listener = scrollListener;
	}

	@Override
	public void onListLoaded(List newList) {
		if (listener.activity != null)
			listener.activity.runOnUiThread(new ListLoadedRunnable(this,
					newList));
	}
}
