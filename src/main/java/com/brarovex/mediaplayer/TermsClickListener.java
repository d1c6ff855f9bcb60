/*
 * Opens the terms screen from the underlined terms link: it shows the loading overlay and the
 * terms fragment without its acceptance checkbox.
 */
package com.brarovex.mediaplayer;

import android.view.View;

class TermsClickListener implements View.OnClickListener {
    final SoldatiaLoginActivity activity;

    TermsClickListener(SoldatiaLoginActivity activity) {
        this.activity = activity;
    }

    public void onClick(final View view) {
        activity.hideContent();
        activity.showTermsFragment(false);
    }
}
