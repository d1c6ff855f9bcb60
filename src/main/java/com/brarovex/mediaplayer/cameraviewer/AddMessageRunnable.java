/*
 * Appends one MessageRecord to the list shared by every MessageListAdapter, then notifies the
 * given adapter; addMessage posts it to the UI thread.
 */
package com.brarovex.mediaplayer.cameraviewer;

import com.brarovex.mediaplayer.network.MessageRecord;

class AddMessageRunnable implements Runnable {
   AddMessageRunnable(final MessageListAdapter adapter, final MessageRecord message) {
	   super();
      this.adapter = adapter;
      this.message = message;
   }
   
   final MessageListAdapter adapter;
   private final MessageRecord message;
   
   @Override
   public void run() {
      MessageListAdapter.messages.add(this.message);
      this.adapter.notifyDataSetChanged();
   }
}
