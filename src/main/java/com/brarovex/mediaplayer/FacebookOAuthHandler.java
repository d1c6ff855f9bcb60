/*
 * Passes protocol message 6 to FacebookOAuthActivity.finishOnCode with the bundle's type, sParam
 * and param, defaulting to 0, null and 0; every other message is dropped.
 */
package com.brarovex.mediaplayer;

import android.os.Handler;
import android.os.Message;

class FacebookOAuthHandler extends Handler {
    final FacebookOAuthActivity activity;

    FacebookOAuthHandler(FacebookOAuthActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6:
                this.activity.finishOnCode(msg.getData().getInt("type", 0), msg.getData().getString("sParam", null), msg.getData().getInt("param", 0));
                return;
            default:
                return;
        }
    }
}
