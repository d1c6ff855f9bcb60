/*
 * Reads the text fields of BroadcastSettingsActivity2 and escapes them with
 * AppUtil.toUnicodeEscape. When a device is connected it sends them as the single-quoted text of
 * command 1282 and shows a progress dialog; otherwise it hands off to the live player.
 */
package com.brarovex.mediaplayer;

import android.view.View;

import com.brarovex.mediaplayer.task.AppUtil;

/**
 * Click handler that sends the title text to the connected device as command 1282, or opens the
 * live player when no device is connected.
 */
class BroadcastTitleSendListener implements View.OnClickListener {
    final BroadcastSettingsActivity2 host;

    BroadcastTitleSendListener(BroadcastSettingsActivity2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        String description = host.titleEdit.getText().toString();
        String title = host.titleEdit.getText().toString();
        // If escaping fails, the unescaped text is sent and the failure is only logged.
        try {
            description = AppUtil.toUnicodeEscape(description);
            title = AppUtil.toUnicodeEscape(title);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (host.jsonProtocol.isConnected()) {
            // With escaped title T and description D the text is {'title': 'T','description':
            // 'D'}; the values are inserted as they stand after escaping.
            String arg = "{'title': '" + title + "'," + "'description': '" + description + "'}";
            host.jsonProtocol.sendCommandWithText(1282, arg, -1);
            host.showProgressDialog(StringResourceIds.stream_error_capturing_capture);
            // Returning here keeps the live player from starting while the command is pending.
            return;
        }
        host.startLivePlayer();
    }
}
