/*
 * Handles a tap on the terms button by copying the bundled terms PDF to external storage and
 * opening it, with no camera connection check.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.view.View;

class TermsClickListener
  implements View.OnClickListener
{
  final HelpActivity2 activity;

  TermsClickListener(HelpActivity2 helpActivity)
  {
    this.activity = helpActivity;
  }
  
  @Override
  public void onClick(View view)
  {
    this.activity.copyAssetToStorage("terms_conditions.pdf");
  }
}
