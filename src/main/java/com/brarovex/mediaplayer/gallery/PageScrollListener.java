/*
 * Loads more videos as the list is scrolled to its end. Each onScroll stores the last visible
 * index in the owner; once lists are loaded and the page start is within the page count, reaching
 * the last row starts one paged remote load whose results return through PageLoadCallback.
 */
package com.brarovex.mediaplayer.gallery;

import android.util.Log;
import android.widget.AbsListView;

import com.brarovex.mediaplayer.task.RemoteDataUtil;

class PageScrollListener implements AbsListView.OnScrollListener {
   final GalleryActivity owner;
   PageScrollListener(final GalleryActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                        int totalItemCount) {
      // Integer division plus one: 25 entries with videoPageEnd 10 gives 3 pages; a videoPageEnd
      // of 0 would throw.
      int total_page = owner.videoList.size()/owner.videoPageEnd + 1;
      // Example: first visible row 20 with 5 visible rows gives last index 24, which triggers a
      // load when totalItemCount is 25.
      owner.lastVideoIndex = firstVisibleItem + visibleItemCount - 1;
      Log.e(getClass().getSimpleName(), "totalItemCount = " + totalItemCount +
         " firstVisibleItem = " + firstVisibleItem + " visibleItemCount = " + visibleItemCount +
         " last_videoItem_position = " + owner.lastVideoIndex + " totalVideoItems.size() = " + owner.videoList.size()  +
         " total Page = " + total_page);
      if( owner.videoPageStart <= total_page && owner.listsLoaded) {
         // videoLoading stops repeated onScroll calls at the bottom from starting a second
         // request.
         if (owner.lastVideoIndex == totalItemCount - 1 && !owner.videoLoading) {
            // The flag is set here but never cleared by this listener.
            owner.videoLoading = true;
            RemoteDataUtil.loadRemoteDataByPage(owner, owner.videoPageStart, owner.videoPageEnd, owner.videoList, new PageLoadCallback(this));
         }

         Log.w(getClass().getSimpleName(), "setOnScrollListener: imageList.getFooterViewsCount() = " +
            owner.videoListView.getFooterViewsCount());
      }
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
   }
};
