/*
 * Runs on the UI thread to replace the photo adapter's entries with the loaded list, clearing
 * before adding so no old entries remain, then sends message 5 to uiHandler.
 */
package com.brarovex.mediaplayer.gallery;

import java.util.List;

class AdapterUpdateRunnable implements Runnable {
   final AdapterUpdateCallback parent;
   private final List list;
   AdapterUpdateRunnable(final AdapterUpdateCallback callback, final List list) {
      this.parent = callback;
      this.list = list;
   }

   @Override
   public void run() {
      ((PageLoader) parent.owner.photoAdapter).clearEntries();
      ((PageLoader) parent.owner.photoAdapter).addEntries(this.list);
      parent.owner.uiHandler.sendEmptyMessage(5);
   }
};
