/*
 * Starts an OAUTH pairing request for the tapped list position, recording it in SettingActivity2's
 * static pending fields for the settings message handler to act on.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.view.View;
import android.widget.AdapterView;

import com.brarovex.mediaplayer.StringResourceIds;

import org.videolan.vlc.gui.video.Setting;

class PairItemClickListener implements AdapterView.OnItemClickListener {
   PairItemClickListener(final SettingActivity2 activity) {
	   super();
      this.activity = activity;
   }
   
   final SettingActivity2 activity;
   
   @Override
   public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
      // Proceeds only when pendingSelection is zero or less, e.g. -1 after the handler's reset,
      // and the protocol is connected; otherwise it shows the pairing info text.
      if (SettingActivity2.pendingSelection <= 0 && this.activity.jsonProtocol.isConnected()) {
         SettingActivity2.pendingSettingId = Setting.OAUTH;
         SettingActivity2.pendingSelection = position;
         this.activity.jsonProtocol.sendCommand(22, -1, -1);
      }
      else {
         this.activity.showInfoButton(this.activity.getString(StringResourceIds.pair_soldatia_dialog));
      }
   }
}
