/*
 * On the UI thread, appends the list to the video adapter without clearing it, then sends message
 * 4 to uiHandler.
 */
package com.brarovex.mediaplayer.gallery;

import java.util.List;

class ListUpdateRunnable implements Runnable {
   final ListUpdateCallback parent;
   private final List list;
   ListUpdateRunnable(final ListUpdateCallback owner, final List list) {
      this.parent = owner;
      this.list = list;
   }

   @Override
   public void run() {
      ((VideoImageAdapter) parent.owner.videoAdapter).addItems(this.list);
      parent.owner.uiHandler.sendEmptyMessage(4);
   }
};
