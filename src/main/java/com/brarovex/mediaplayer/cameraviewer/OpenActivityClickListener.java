/*
 * Opens the class from ActivityClasses.getGoogleOauthSettingClass when the adapter's protocol
 * reports busy, and otherwise shows the no_4g_network message. Unlike AuthClickListener, it checks
 * neither the token nor the connected state.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.content.Intent;
import android.view.View;

import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.ui.ActivityClasses;

class OpenActivityClickListener implements View.OnClickListener {
	final ServiceListAdapter adapter;

	OpenActivityClickListener(ServiceListAdapter serviceListAdapter) {
		adapter = serviceListAdapter;
	}

	@Override
	public void onClick(View v) {
		if (adapter.protocol.isBusy()) {
			Intent intent = new Intent();
			intent.setClass(adapter.activity,
					ActivityClasses.getGoogleOauthSettingClass());
			// setFlags replaces any flags already on the intent, and addFlags then adds CLEAR_TOP
			// alongside CLEAR_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			adapter.activity.startActivity(intent);
		} else {
			adapter.activity.showInfoButton(adapter.activity
					.getString(StringResourceIds.no_4g_network));
		}
	}
	
}
