/*
 * Receives a loaded list, possibly off the UI thread, and posts an AdapterUpdateRunnable to the
 * owning activity's UI thread; without an owner it does nothing.
 */
package com.brarovex.mediaplayer.gallery;

import java.util.List;

class AdapterUpdateCallback implements ListCallback {
   final GalleryActivity owner;
   AdapterUpdateCallback(final GalleryActivity activity) {
      owner = activity;
   }

   @Override
   public void onListLoaded(List list) {
      if(owner!=null) {
         owner.runOnUiThread(new AdapterUpdateRunnable(this, list));
      }
   }
};
