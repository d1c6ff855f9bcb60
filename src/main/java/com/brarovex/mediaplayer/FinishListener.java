/*
 * Click handler that finishes the given activity, whichever view was clicked.
 */
package com.brarovex.mediaplayer;

import android.view.View;

class FinishListener implements View.OnClickListener {

    final SimLockActivity activity;

    FinishListener(SimLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }


}
