/*
 * On the UI thread, appends one loaded page to the video adapter, sends message 4 to uiHandler and
 * logs the current videoPageStart, reaching the activity through its callback's scroll listener.
 */
package com.brarovex.mediaplayer.gallery;

import android.util.Log;

import java.util.List;

class PageLoadRunnable implements Runnable {
   final PageLoadCallback parent;
   private final List list;
   PageLoadRunnable(final PageLoadCallback callback, final List list) {
      this.parent=callback;
      this.list=list;
   }

   @Override
   public void run() {
      ((VideoImageAdapter) parent.parent.owner.videoAdapter).addItems(this.list);
      parent.parent.owner.uiHandler.sendEmptyMessage(4);
      Log.e(getClass().getSimpleName(), "Video onLoadComplete: page = " + parent.parent.owner.videoPageStart);
   }
};
