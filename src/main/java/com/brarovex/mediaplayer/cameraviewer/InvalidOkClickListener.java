/*
 * Handles the OK button of AccountActivity's info dialog: it closes that dialog and opens the data
 * management page in the web view class, titled with the data management setting string.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.content.Intent;
import android.view.View;

import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.ui.ActivityClasses;
import com.brarovex.mediaplayer.AppConfig;

class InvalidOkClickListener
  implements View.OnClickListener
{
  final AccountActivity activity;

  InvalidOkClickListener(AccountActivity accountActivity)
  {
    this.activity = accountActivity;
  }

  public void onClick(View view)
  {
    // A click counts if it comes from the activity's btnInvalidOk field itself, or from any view
    // tagged "btnInvalidOk". That lets a separately inflated button with that tag work too; every
    // other click does nothing.
    if ((view == this.activity.btnInvalidOk) || (view.getTag() != null) && (view.getTag().equals("btnInvalidOk")))
    {
      this.activity.dismissDialog(CameraBaseActivity.DIALOG_INFO);
      Intent intent = new Intent(this.activity, ActivityClasses.getWebViewClass());
      intent.putExtra("com.brarovex.mediaplayer.webview.url", AppConfig.dataManagementUrl);
      intent.putExtra("com.brarovex.mediaplayer.webview.title", this.activity.getString(StringResourceIds.data_mgmt_setting_title));
      this.activity.startActivity(intent);
      this.activity.app.setProperStop(false);
    }
  }
}
