/*
 * Handles a tap on the legal button by opening the legal notices asset page in the app's web view
 * activity with its title. Unlike the FAQ, service, manual and information buttons it does not
 * check the camera connection or go through command 22 and pendingAction.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.content.Intent;
import android.view.View;

import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.ui.ActivityClasses;

class LegalClickListener
  implements View.OnClickListener
{
  final HelpActivity2 activity;

  LegalClickListener(HelpActivity2 helpActivity)
  {
    this.activity = helpActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    Intent webViewIntent = new Intent();
    webViewIntent.setClass(this.activity, ActivityClasses.getWebViewClass());
    // Same asset address as HelpActivity2.legalUrl, written out here instead of read from the
    // activity.
    webViewIntent.putExtra("com.brarovex.mediaplayer.webview.url", "file:///android_asset/legal_mentions.htm");
    webViewIntent.putExtra("com.brarovex.mediaplayer.webview.title", this.activity.getString(StringResourceIds.legal_mentions));
    this.activity.app.setProperStop(false);
    this.activity.startActivity(webViewIntent);
  }
}
