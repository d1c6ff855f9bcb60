/*
 * Click handler shared by the background image and the logged-in view; it acts only once a login
 * has produced an access token, and then loads the app-links URL into the activity's web view.
 */
package com.brarovex.mediaplayer;

import android.util.Log;
import android.view.View;

class AppLinkClickListener implements View.OnClickListener {
    final SoldatiaLoginActivity activity;
    String appLink;

    AppLinkClickListener(final SoldatiaLoginActivity activity) {
        this.activity = activity;
        appLink = null;
    }

    public void onClick(View view) {
        if (activity.state == SoldatiaLoginActivity.STATE_HAS_ACCESS_TOKEN) {
            activity.app.setProperStop(false);
            appLink = activity.loadUrlInWebView(SoldatiaLoginActivity.SOLDATIA_LINK);
            Log.i("SkeegleV2Activity",
                    "downloadSoldatiaListener(): jsonDnLink = " + appLink);
        }

    }
}
