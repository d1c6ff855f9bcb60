/*
 * Routes JSON protocol messages for BroadcastSettingsActivity2: message 6 passes the bundle's
 * type, sParam and param to finishOnCode, and message 1282 reports the outcome of a setting change
 * and closes the progress dialog.
 */
package com.brarovex.mediaplayer;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class BroadcastSettingsHandler2 extends Handler {
    final BroadcastSettingsActivity2 activity;
    int result = 0;

    BroadcastSettingsHandler2(BroadcastSettingsActivity2 activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6:
                this.activity.finishOnCode(msg.getData().getInt("type", 0), msg.getData().getString("sParam", null), msg.getData().getInt("param", 0));
                return;
            case 1282:
                this.result = msg.getData().getInt("result", 0);
                // Zero counts as success; only negative values, e.g. -1, show the error toast. The
                // dialog is dismissed either way.
                if (this.result >= 0) {
                    Toast.makeText(this.activity, StringResourceIds.stream_set_complete, Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(this.activity, StringResourceIds.stream_set_error, Toast.LENGTH_LONG).show();
                }
                this.activity.dismissProgressDialog();

                return;
            default:
                return;
        }
    }
}
