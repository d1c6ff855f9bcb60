package com.brarovex.mediaplayer.gallery;

import android.util.Log;
import android.widget.AbsListView;

import com.brarovex.mediaplayer.task.RemoteDataUtil;

/**
 * Loads the next remote page once the last item is visible and the first lists have loaded.
 */
class PageScrollListener implements AbsListView.OnScrollListener {
   final GalleryActivity owner;
   PageScrollListener(final GalleryActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                        int totalItemCount) {
      // Integer division plus one: 25 entries with photoPageEnd 10 gives 3 pages; a photoPageEnd
      // of 0 would throw.
      int total_page = owner.videoList.size()/owner.photoPageEnd + 1;
      owner.lastPhotoIndex = firstVisibleItem + visibleItemCount - 1;
      Log.e(getClass().getSimpleName(), "totalItemCount = " + totalItemCount +
         " firstVisibleItem = " + firstVisibleItem + " visibleItemCount = " + visibleItemCount +
         " last_videoItem_position = " + owner.lastPhotoIndex + " totalVideoItems.size() = " + owner.videoList.size()  +
         " total Page = " + total_page);
      if( owner.photoPageStart <= total_page && owner.listsLoaded) {
         // photoLoading stops repeated onScroll calls at the bottom from starting a second
         // request.
         if (owner.lastPhotoIndex == totalItemCount - 1 && !owner.photoLoading) {
            owner.photoLoading = true;
            RemoteDataUtil.loadRemoteDataByPage(owner, owner.photoPageStart, owner.photoPageEnd, owner.videoList, new PageLoadCallback(this));
         }

         Log.w(getClass().getSimpleName(), "setOnScrollListener: imageList.getFooterViewsCount() = " +
            owner.videoListView.getFooterViewsCount());
      }
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
   }
};
