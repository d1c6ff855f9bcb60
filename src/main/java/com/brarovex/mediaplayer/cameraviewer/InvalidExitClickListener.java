/*
 * Handles the info dialog's confirm button by clearing settingsChanged, closing the dialog,
 * finishing the activity and then exiting the whole application through VLCApplication.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.view.View;

import com.brarovex.mediaplayer.base.CameraBaseActivity;

import org.videolan.vlc.VLCApplication;

class InvalidExitClickListener implements View.OnClickListener {
   InvalidExitClickListener(final SettingActivity2 activity) {
	   super();
      this.activity = activity;
   }
   
   final SettingActivity2 activity;
   
   @Override
   public void onClick(final View v) {
      // Matches by reference or by tag, so any view tagged "btnInvalidOk" also triggers the exit.
      if (v == this.activity.btnInvalidOk || (v.getTag() != null && v.getTag().equals("btnInvalidOk"))) {
         this.activity.settingsChanged = false;
         this.activity.dismissDialog(CameraBaseActivity.DIALOG_INFO);
         this.activity.finish();
         VLCApplication.getInstance().exit();
      }
   }
}
