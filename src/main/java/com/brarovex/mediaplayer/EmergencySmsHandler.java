/*
 * Turns protocol messages into changes on EmergencySmsActivity2. Status events (what 6) go to
 * handleStatus. The what 1028 reply fills the three recipient fields and the message body from its
 * sParam JSON. The what 1029 reply closes the screen on success or shows an error dialog. All view
 * changes happen in handleMessage, so the handler has to be created on the activity's UI thread.
 */
package com.brarovex.mediaplayer;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Routes protocol messages to EmergencySmsActivity2 on the thread this handler was created on.
 * Codes not listed here are ignored.
 */
class EmergencySmsHandler extends Handler {
    final EmergencySmsActivity2 activity;

    EmergencySmsHandler(EmergencySmsActivity2 activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        String data = null;
        switch (msg.what) {
            // CameraCommandTask builds what 6 messages from the event channel with the keys type,
            // param and sParam.
            case 6:
                // Missing keys fall back to 0 or null, and those defaults are passed on unchanged.
                int type = msg.getData().getInt("type", 0);
                int param = msg.getData().getInt("param", 0);
                String sParam = msg.getData().getString("sParam", null);
                this.activity.handleStatus(type, sParam, param);
                return;
            // Reply to the command with mode 1028; its sParam holds a JSON object with to1, to2,
            // to3 and message.
            case 1028:
                // A reply with no sParam changes nothing.
                data = msg.getData().getString("sParam", null);
                if (data != null) {
                    try {
                        // Each doubled backslash collapses to one before parsing. For example,
                        // a\\nb becomes a\nb, which JSON then reads as a newline.
                        JSONObject jsonObject = new JSONObject(data.replace("\\\\", "\\"));
                        // For example, {"to1":"123","message":"hi"} sets receiver1 to 123 and the
                        // body to hi, and leaves receiver2 and receiver3 as they were.
                        if (jsonObject != null) {
                            String recipient;
                            // isNull is true both for an absent key and for a JSON null, so
                            // getString below cannot throw for these keys. A key that is left out
                            // keeps the field's current text.
                            if (!jsonObject.isNull("to1")) {
                                recipient = jsonObject.getString("to1");
                                if (recipient != null) {
                                    this.activity.receiver1.setText(recipient);
                                }
                            }
                            if (!jsonObject.isNull("to2")) {
                                recipient = jsonObject.getString("to2");
                                if (recipient != null) {
                                    this.activity.receiver2.setText(recipient);
                                }
                            }
                            if (!jsonObject.isNull("to3")) {
                                recipient = jsonObject.getString("to3");
                                if (recipient != null) {
                                    this.activity.receiver3.setText(recipient);
                                }
                            }
                            if (!jsonObject.isNull("message")) {
                                String messageString = jsonObject.getString("message");
                                if (messageString != null) {
                                    byte[] utf8Bytes;
                                    // If the conversion throws, the original string is still
                                    // shown.
                                    try {
                                        utf8Bytes = messageString.getBytes("UTF-8");
                                        messageString = new String(utf8Bytes, "UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                    this.activity.messageBody.setText(messageString);
                                }
                            }
                        }
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            case 1029:
                // The dialog is dismissed before either outcome, so it never outlives a finished
                // activity.
                this.activity.dismissProgressDialog();
                // A missing result reads as 0 and counts as success; only negative values show the
                // error dialog.
                int reason = msg.getData().getInt("result", 0);
                if (reason >= 0) {
                    this.activity.finish();
                    return;
                } else {
                    // For example, result -3 keeps the screen open and calls ShowErrorDialog(-3,
                    // 1029).
                    this.activity.ShowErrorDialog(reason, msg.what);
                    return;
                }
            default:
                return;
        }
    }
}
