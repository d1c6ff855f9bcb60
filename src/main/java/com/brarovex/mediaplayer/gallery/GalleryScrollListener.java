/*
 * Loads the photo list one page at a time while the user scrolls. A request starts only when the
 * last visible row is the adapter's last row, the lists are loaded, no request is in flight and
 * photoPageStart has not passed the computed page total. It then sets photoLoading and asks
 * RemoteDataUtil for the next page, and ScrollLoadCallback delivers the result.
 */
package com.brarovex.mediaplayer.gallery;

import android.util.Log;
import android.widget.AbsListView;

import com.brarovex.mediaplayer.task.RemoteDataUtil;

class GalleryScrollListener implements AbsListView.OnScrollListener{
	final GalleryActivity activity;
	
	GalleryScrollListener(GalleryActivity galleryActivity) {
		activity = galleryActivity;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		// Integer division. For example, 45 items with photoPageEnd 20 gives 45/20+1 = 3. A
		// photoPageEnd of 0 throws ArithmeticException.
		int total_page = (activity.photoList.size() / activity.photoPageEnd) + 1;
		// Index of the last visible row; for example, a first visible row of 10 with 6 rows
		// visible gives 15.
		activity.lastPhotoIndex = firstVisibleItem + visibleItemCount - 1; 
		
		Log.e(getClass().getSimpleName(),
				"totalItemCount = " + totalItemCount 
				+ " firstVisibleItem = " + firstVisibleItem
				+ " visibleItemCount = " + visibleItemCount
				+ " last_photoItem_position = " + activity.lastPhotoIndex
				+ " totalPhotoItems.size() = " + activity.photoList.size()
				+ " total Page = " + total_page
				
				);
		
		// With 45 items and photoPageEnd 20, requests continue while photoPageStart is at most 3.
		if (activity.photoPageStart <= total_page) {
			if ( activity.listsLoaded ){
				
				// photoLoading stays true until message 5 arrives, so repeated scroll callbacks
				// start only one request.
				if ( (activity.lastPhotoIndex == (totalItemCount - 1))
						&& !activity.photoLoading) {
					activity.photoLoading = true;

					RemoteDataUtil.loadRemoteDataByPage(
							activity,
							activity.photoPageStart,
							activity.photoPageEnd,
							activity.photoList,
							new ScrollLoadCallback(this)
							);
				}
			}
		}
		

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
