/*
 * Forwards status messages, those with what 6, from the shared JsonProtocol to
 * WebViewActivity2.onStatusMessage. It reads type and param with 0 defaults and sParam with a null
 * default; every other message is dropped.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.os.Handler;
import android.os.Message;

class WebViewHandler extends Handler {
    final WebViewActivity2 activity;

    WebViewHandler(WebViewActivity2 webViewActivity2) {
        super();
        this.activity = webViewActivity2;
    }

    public void handleMessage(Message message) {
        int type, param;
        String sParam;
        switch (message.what) {
            case 6:
                type = message.getData().getInt("type", 0);
                param = message.getData().getInt("param", 0);
                sParam = message.getData().getString("sParam", null);
                activity.onStatusMessage(type, sParam, param);
                break;
            default:
                break;
        }
    }
}
