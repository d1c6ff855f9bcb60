/*
 * Click handler for the exit confirmation: it finishes the activity when the checkbox is clear,
 * otherwise sends command 34, then dismisses dialog 4 if checkDialog is set.
 */
package com.brarovex.mediaplayer;

import android.view.View;

class ExitConfirmListener implements View.OnClickListener {

    final SimLockActivity activity;

    ExitConfirmListener(SimLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.checkBox.isChecked()) {
            activity.finish();
        } else {
            activity.protocol.sendCommand(34, -1, -1);
        }
        if (activity.checkDialog != null) {
            activity.dismissDialog(4);
        }
    }

}
