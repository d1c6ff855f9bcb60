/*
 * Click handler that asks the host broadcast settings activity to start capture, passing the
 * application context from VLCApplication.
 */
package com.brarovex.mediaplayer;

import android.view.View;

import org.videolan.vlc.VLCApplication;

class ConnectClickListener implements View.OnClickListener {
    final BroadcastSettingsActivity2 host;

    ConnectClickListener(BroadcastSettingsActivity2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.startCapture(VLCApplication.getAppContext());
    }
}
