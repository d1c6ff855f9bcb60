/*
 * On any click, closes the activity's DIALOG_INFO dialog and then finishes the activity, without
 * checking which view was tapped.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.view.View;

import com.brarovex.mediaplayer.base.CameraBaseActivity;

class DismissFinishClickListener implements View.OnClickListener {
   DismissFinishClickListener(final SettingActivity2 activity) {
	   super();
      this.activity = activity;
   }
   
   final SettingActivity2 activity;
   
   @Override
   public void onClick(final View v) {
      this.activity.dismissDialog(CameraBaseActivity.DIALOG_INFO);
      this.activity.finish();
   }
}
