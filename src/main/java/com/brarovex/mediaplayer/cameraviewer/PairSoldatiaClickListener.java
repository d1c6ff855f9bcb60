/*
 * Like the item listener but with the selection fixed at 2 and no pendingSelection check: when
 * connected it marks OAUTH with selection 2 as pending and sends command 22; otherwise it shows
 * the pairing info text.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.view.View;

import com.brarovex.mediaplayer.StringResourceIds;

import org.videolan.vlc.gui.video.Setting;

class PairSoldatiaClickListener implements View.OnClickListener {
   PairSoldatiaClickListener(final SettingActivity2 activity) {
	   super();
      this.activity = activity;
   }
   
   final SettingActivity2 activity;
   
   @Override
   public void onClick(final View v) {
      if (this.activity.jsonProtocol.isConnected()) {
         SettingActivity2.pendingSettingId = Setting.OAUTH;
         SettingActivity2.pendingSelection = 2;
         this.activity.jsonProtocol.sendCommand(22, -1, -1);
      }
      else {
         this.activity.showInfoButton(this.activity.getString(StringResourceIds.pair_soldatia_dialog));
      }
   }
}
