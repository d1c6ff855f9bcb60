/*
 * Holds the views and state of one thumbnail cell and serves as its image load callback; each of
 * the three callbacks only drops the reference to the request.
 */
package com.brarovex.mediaplayer.gallery;

import android.widget.ImageView;
import android.widget.TextView;

import com.brarovex.mediaplayer.network.FileEntry;
import com.brarovex.mediaplayer.task.ImageLoadCallback;
import com.brarovex.mediaplayer.task.ImageRequest;

import java.io.File;

class ThumbHolder implements ImageLoadCallback {
   /**
    * Set to null by any of the three callbacks, including a progress report.
    */
   ImageRequest loader;
   FileEntry item;
   ImageView thumbView;
   ImageView selectedIcon;
   ImageView videoIcon;
   ImageView downloadedIcon;
   TextView titleView;
   File sourceFile;
   String path;
   int position;

   @Override
   public void showDownloadResult(ImageView imageView) {
      loader = null;
   }

   @Override
   public void sendProgressMessage(int progress) {
      loader = null;
   }

   @Override
   public void onImageLoadCanceled(ImageView imageView) {
      loader = null;
   }
};
