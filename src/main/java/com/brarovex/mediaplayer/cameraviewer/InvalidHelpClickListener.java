/*
 * Sends the user from the activity's info dialog to the help web view, passing the help URL and a
 * localized title as intent extras.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.content.Intent;
import android.view.View;

import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.ui.ActivityClasses;
import com.brarovex.mediaplayer.AppConfig;

/**
 * Acts only for btnInvalidOk or a view tagged "btnInvalidOk". It closes DIALOG_INFO and opens the
 * help URL in the web view.
 */
class InvalidHelpClickListener implements View.OnClickListener {
   InvalidHelpClickListener(final SettingActivity2 activity) {
	   super();
      this.activity = activity;
   }
   
   final SettingActivity2 activity;
   
   @Override
   public void onClick(final View v) {
      if (v == this.activity.btnInvalidOk || (v.getTag() != null && v.getTag().equals("btnInvalidOk"))) {
         this.activity.dismissDialog(CameraBaseActivity.DIALOG_INFO);
         // viewMode is a static field on SettingActivity2, so the value 4 set here remains
         // readable there after this screen hands off; the settings message handler sets the same
         // value before its help navigation.
         SettingActivity2.viewMode = 4;
         final Intent intent = new Intent(this.activity, ActivityClasses.getWebViewClass());
         intent.putExtra("com.brarovex.mediaplayer.webview.url", AppConfig.helpUrl);
         intent.putExtra("com.brarovex.mediaplayer.webview.title", this.activity.getString(StringResourceIds.help));
         // setProperStop(false) comes before each startActivity in these listeners and in the
         // settings message handler.
         this.activity.app.setProperStop(false);
         this.activity.startActivity(intent);
      }
   }
}
