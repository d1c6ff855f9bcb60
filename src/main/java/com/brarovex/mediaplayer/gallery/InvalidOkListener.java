/*
 * Handles the info dialog's OK button, recognised by identity or by the tag "btnInvalidOk": it
 * shares the selected items, refreshes the view, then dismisses the dialog.
 */
package com.brarovex.mediaplayer.gallery;

import android.view.View;

import com.brarovex.mediaplayer.base.CameraBaseActivity;

class InvalidOkListener implements View.OnClickListener {
   final GalleryActivity owner;
   InvalidOkListener(final GalleryActivity activity) {
      owner = activity;
   }

   @Override
   public void onClick(View v) {
      if(v==owner.btnInvalidOk || (v.getTag()!=null&&v.getTag().equals("btnInvalidOk"))) {
         owner.shareSelected();
         owner.refreshView();
         owner.dismissDialog(CameraBaseActivity.DIALOG_INFO);
      }
   }
};
