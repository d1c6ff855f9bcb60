/*
 * Handles the reply to the delete request sent by BroadcastSettingsActivity2.startCapture: on
 * message 256 it overwrites the stored token with an empty string, restarts the Facebook live
 * login screen with the oauth extra set to true, and closes the progress dialog.
 */
package com.brarovex.mediaplayer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brarovex.mediaplayer.ui.ActivityClasses;

class ShareResultHandler extends Handler {
    final BroadcastSettingsActivity2 activity;
    int result = 0;

    ShareResultHandler(BroadcastSettingsActivity2 activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 256:
                int type = msg.getData().getInt("SECTION_HTTP_POST_TYPE", 0);
                String sdata = msg.getData().getString("SECTION_HTTP_POST_DATA", null);
                boolean result = msg.getData().getBoolean("SECTION_HTTP_POST_RESULT", false);


                AccountUtils.setSoldatiaToken("");

                Intent intent = new Intent();
                intent.setClass(this.activity, ActivityClasses.getFacebookLiveOauthClass());
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // OAuthWebViewClient shows its login-success toast only when this extra is false.
                intent.putExtra("com.brarovex.mediaplayer.fblive.oauth",true);
                this.activity.app.setProperStop(false);
                this.activity.startActivity(intent);

                // Closes the dialog that startCapture opened.
                this.activity.dismissProgressDialog();

                return;
            default:
                return;
        }
    }
}
