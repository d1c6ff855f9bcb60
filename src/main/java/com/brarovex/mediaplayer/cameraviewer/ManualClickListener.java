/*
 * Handles a tap on the manual button: without a camera connection it shows the pairing help text;
 * otherwise it stores action 3 and sends command 22, so that HelpHandler can open the manual page.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.view.View;

import com.brarovex.mediaplayer.StringResourceIds;

class ManualClickListener
  implements View.OnClickListener
{
  final HelpActivity2 activity;

  ManualClickListener(HelpActivity2 helpActivity)
  {
    this.activity = helpActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    if (!this.activity.jsonProtocol.isConnected())
    {
      this.activity.showInfoButton(this.activity.getString(StringResourceIds.pair_camera_help_dialog));
      return;
    }
    HelpActivity2.pendingAction = 3;
    this.activity.jsonProtocol.sendCommand(22, -1, -1);
  }
}
