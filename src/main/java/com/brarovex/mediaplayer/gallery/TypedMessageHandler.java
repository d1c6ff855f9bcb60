package com.brarovex.mediaplayer.gallery;

import android.os.Handler;
import android.os.Message;

/**
 * Forwards message 6 to handleGalleryAction with type, param and sParam from its bundle; missing keys
 * give 0 or null.
 */
class TypedMessageHandler extends Handler {
   final GalleryActivity owner;
   TypedMessageHandler(final GalleryActivity activity) {
      owner = activity;
   }

   @Override
   public void handleMessage(final Message msg) {
      if (owner.isPaused.get()) //ignore any message if app is not in foreground
         return;
      switch (msg.what) {
         case 6:
            final int actionType = msg.getData().getInt("type", 0);
            final int param = msg.getData().getInt("param", 0);
            final String sParam = msg.getData().getString("sParam", null);
            owner.handleGalleryAction(actionType, sParam, param);
            break;
      }
   }
};
