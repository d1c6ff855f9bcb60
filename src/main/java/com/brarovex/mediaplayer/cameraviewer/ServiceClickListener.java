/*
 * Handles a tap on the customer service button: without a camera connection it shows the pairing
 * help text; otherwise it stores action 2 and sends command 22, so that HelpHandler can open the
 * service page.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.view.View;

import com.brarovex.mediaplayer.StringResourceIds;

class ServiceClickListener
  implements View.OnClickListener
{
  final HelpActivity2 activity;

  ServiceClickListener(HelpActivity2 helpActivity)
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
    HelpActivity2.pendingAction = 2;
    this.activity.jsonProtocol.sendCommand(22, -1, -1);
  }
}
