/*
 * Matches the same OK button as InvalidOkListener, by identity or tag, but instead dismisses the
 * info dialog first and then runs checkDownloadSpace again.
 */
package com.brarovex.mediaplayer.gallery;

import android.view.View;

import com.brarovex.mediaplayer.base.CameraBaseActivity;

class InvalidRetryListener implements View.OnClickListener {
   final GalleryActivity owner;
   InvalidRetryListener(final GalleryActivity activity) {
      owner = activity;
   }

   @Override
   public void onClick(View v) {
      if(v == owner.btnInvalidOk || (v.getTag() != null && v.getTag().equals("btnInvalidOk"))) {
         owner.dismissDialog(CameraBaseActivity.DIALOG_INFO);
         owner.checkDownloadSpace();
      }
   }
};
