/*
 * On click, reads the title and description fields of the owning BroadcastSettingsActivity and
 * escapes both. It wraps them in a single-quoted key/value text, sends that as command 1282
 * through the activity's JsonProtocol, and then shows a progress dialog.
 */
package com.brarovex.mediaplayer;

import android.view.View;

import com.brarovex.mediaplayer.task.AppUtil;

class BroadcastSendListener implements View.OnClickListener {
	final BroadcastSettingsActivity activity;

	BroadcastSendListener(BroadcastSettingsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void onClick(View v) {
    	String description = activity.descriptionEdit.getText().toString();
    	String title = activity.titleEdit.getText().toString();
		try {
            description = AppUtil.toUnicodeEscape(description);
            title = AppUtil.toUnicodeEscape(title);
		} catch (Exception e) {
			e.printStackTrace();
		}
		StringBuilder sb = new StringBuilder();
		// Escaped values T and D yield {'title': 'T','description': 'D'}, with no space after the
		// comma between the pairs.
		sb.append("{'title': '").append(title).append("',");
		sb.append("'description': '").append(description).append("'}");
		activity.jsonProtocol.sendCommandWithText(1282, sb.toString(), -1);
		activity.showProgressDialog(StringResourceIds.stream_error_capturing_capture );
    }

}
