/*
 * Posts a PageLoadRunnable for a loaded page onto the UI thread of the scroll listener's owner, if
 * that owner is set.
 */
package com.brarovex.mediaplayer.gallery;

import java.util.List;

class PageLoadCallback implements ListCallback {
   final PageScrollListener parent;
   PageLoadCallback(final PageScrollListener listener) {
      this.parent = listener;
   }

   @Override
   public void onListLoaded(List list) {
      if(parent.owner!=null)
         parent.owner.runOnUiThread(new PageLoadRunnable(this, list));
   }
};
