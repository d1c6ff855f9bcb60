/*
 * Posts a ListUpdateRunnable with the loaded list onto the owner's UI thread, doing nothing when
 * there is no owner.
 */
package com.brarovex.mediaplayer.gallery;

import java.util.List;

class ListUpdateCallback implements ListCallback {
   final GalleryActivity owner;
   ListUpdateCallback(final GalleryActivity activity) {
      this.owner = activity;
   }

   @Override
   public void onListLoaded(List list) {
      if(owner!=null)
         owner.runOnUiThread(new ListUpdateRunnable(this, list));
   }
};
