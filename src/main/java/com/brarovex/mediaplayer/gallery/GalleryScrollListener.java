package com.brarovex.mediaplayer.gallery;

import android.util.Log;
import android.widget.AbsListView;

import com.brarovex.mediaplayer.task.RemoteDataUtil;

/**
 * Loads the next page of remote items when the grid is scrolled to its last item.
 */
class GalleryScrollListener implements AbsListView.OnScrollListener{
	final GalleryActivity activity;
	
	GalleryScrollListener(GalleryActivity galleryActivity) {
		activity = galleryActivity;
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
		// Integer division. For example, 45 items with videoPageEnd 20 gives 45/20+1 = 3. A
		// videoPageEnd of 0 throws ArithmeticException.
		int total_page = (activity.photoList.size() / activity.videoPageEnd) + 1;
		activity.lastVideoIndex = firstVisibleItem + visibleItemCount - 1; 
		
		Log.e(getClass().getSimpleName(),
				"totalItemCount = " + totalItemCount 
				+ " firstVisibleItem = " + firstVisibleItem
				+ " visibleItemCount = " + visibleItemCount
				+ " last_photoItem_position = " + activity.lastVideoIndex
				+ " totalPhotoItems.size() = " + activity.photoList.size()
				+ " total Page = " + total_page
				
				);
		
		if (activity.videoPageStart <= total_page) {
			if ( activity.listsLoaded ){
				
				// videoLoading stays true until message 5 arrives, so repeated scroll callbacks
				// start only one request.
				if ( (activity.lastVideoIndex == (totalItemCount - 1))
						&& !activity.videoLoading) {
					activity.videoLoading = true;

					RemoteDataUtil.loadRemoteDataByPage(
							activity,
							activity.videoPageStart,
							activity.videoPageEnd,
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
