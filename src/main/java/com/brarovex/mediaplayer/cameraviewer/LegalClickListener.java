package com.brarovex.mediaplayer.cameraviewer;

import android.content.Intent;
import android.view.View;

import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.ui.ActivityClasses;

class LegalClickListener
  implements View.OnClickListener
{
  final HelpActivity2 activity;

  LegalClickListener(HelpActivity2 paramHelpActivity2)
  {
    this.activity = paramHelpActivity2;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Opens the bundled legal page directly, with no camera connection check and no command round
    // trip, unlike the other web pages.
    Intent localIntent = new Intent();
    localIntent.setClass(this.activity, ActivityClasses.getWebViewClass());
    localIntent.putExtra("com.brarovex.mediaplayer.webview.url", "file:///android_asset/legal_mentions.htm");
    localIntent.putExtra("com.brarovex.mediaplayer.webview.title", this.activity.getString(StringResourceIds.legal_mentions));
    this.activity.app.setProperStop(false);
    this.activity.startActivity(localIntent);
  }
}
