package com.brarovex.mediaplayer.cameraviewer;

import android.view.View;

class DismissFinishClickListener implements View.OnClickListener {
   DismissFinishClickListener(final SettingActivity2 activity) {
	   super();
      this.activity = activity;
   }
   
   final SettingActivity2 activity;
   
   @Override
   public void onClick(final View v) {
      // Runs for any clicked view, with no tag or identity check.
      this.activity.dismissDialog(-3);
      this.activity.finish();
   }
}
