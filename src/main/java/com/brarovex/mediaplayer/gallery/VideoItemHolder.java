/*
 * Holds the views and state of one video list row, stored as the row's tag and read back by the
 * click and long-click listeners; as an image load callback it only clears loader.
 */
package com.brarovex.mediaplayer.gallery;

import android.widget.ImageView;
import android.widget.TextView;

import com.brarovex.mediaplayer.network.FileEntry;
import com.brarovex.mediaplayer.task.ImageLoadCallback;
import com.brarovex.mediaplayer.task.ImageRequest;

import java.io.File;

class VideoItemHolder implements ImageLoadCallback {
   /**
    * Cleared by any of the three callbacks, so even a progress report sets it to null.
    */
   ImageRequest loader;
   /**
    * Read by ItemLongClickListener to exclude folders, which have media type 3.
    */
   FileEntry item;
   ImageView selectIcon;
   ImageView downloadedIcon;
   ImageView thumbView;
   ImageView statusIcon;
   ImageView downloadIcon;
   ImageView downloadedSmallIcon;
   ImageView downloadSmallIcon;
   ImageView downloadedBigIcon;
   ImageView downloadBigIcon;
   ImageView resolutionIcon;
   TextView nameView;
   TextView durationView;
   TextView sizeView;
   TextView dateView;
   File sourceFile;
   String path;
   int index;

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
