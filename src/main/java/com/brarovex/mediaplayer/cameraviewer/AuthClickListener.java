/*
 * Handles taps on a service row's setting button using the adapter's shared protocol state. When
 * the protocol reports busy and isTokenValid passes, it opens the class from
 * ActivityClasses.getFacebookOauthSettingClass. In every other case it shows one of three info
 * messages, chosen by the busy, token and connected checks in that order.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.content.Intent;
import android.view.View;

import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.ui.ActivityClasses;

class AuthClickListener implements View.OnClickListener{
	final ServiceListAdapter adapter;
	
	AuthClickListener(ServiceListAdapter serviceListAdapter) {
		adapter = serviceListAdapter;
	}

	@Override
	public void onClick(View view) {
		if (adapter.protocol.isBusy()) {
			if(adapter.isTokenValid()){
				Intent intent = new Intent();
				intent.setClass(adapter.activity,
						ActivityClasses.getFacebookOauthSettingClass());
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				
				// This flag is cleared only on the valid-token branch; OpenActivityClickListener
				// starts its activity without touching it.
				adapter.activity.getCameraApplication().setProperStop(false);
				adapter.activity.startActivity(intent);
			}else{
				adapter.activity.showInfoButton(adapter.activity.getString(StringResourceIds.no_auth_token));
			}
		}else if (adapter.protocol.isConnected()) {
			adapter.activity.showInfoButton(adapter.activity.getString(StringResourceIds.no_4g_network));
        } else{
			adapter.activity.showInfoButton(adapter.activity.getString(StringResourceIds.pair_soldatia_dialog));
		}
	}
	
}
