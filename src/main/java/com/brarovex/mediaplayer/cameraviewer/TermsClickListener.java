package com.brarovex.mediaplayer.cameraviewer;

import android.view.View;

class TermsClickListener
  implements View.OnClickListener
{
  final HelpActivity2 activity;

  TermsClickListener(HelpActivity2 paramHelpActivity2)
  {
    this.activity = paramHelpActivity2;
  }
  
  @Override
  public void onClick(View paramView)
  {
    // Needs no camera connection; the bundled PDF is copied out of assets, then opened.
    this.activity.copyAssetToStorage("terms_conditions.pdf");
  }
}
