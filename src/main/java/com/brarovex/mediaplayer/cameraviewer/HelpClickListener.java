/*
 * Handles taps on the help link. While the protocol is connected, it sends command 22 with both
 * arguments -1 and leaves the outcome to CompactHelpHandler; otherwise it shows the pairing help
 * text.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.view.View;

import com.brarovex.mediaplayer.StringResourceIds;

class HelpClickListener
  implements View.OnClickListener
{
  final CompactHelpActivity activity;

  HelpClickListener(CompactHelpActivity compactHelpActivity)
  {
    this.activity = compactHelpActivity;
  }

  public void onClick(View view)
  {
    if (this.activity.jsonProtocol.isConnected())
    {
      this.activity.jsonProtocol.sendCommand(22, -1, -1);
      return;
    }
    this.activity.showInfoButton(this.activity.getString(StringResourceIds.pair_camera_help_dialog));
  }
}
