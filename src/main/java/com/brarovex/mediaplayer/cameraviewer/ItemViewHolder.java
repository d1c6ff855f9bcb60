/*
 * Holder with no behavior: callers fill its package-private row views and Setting directly.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.widget.RelativeLayout;
import android.widget.TextView;

import org.videolan.vlc.gui.video.Setting;

class ItemViewHolder {
   ItemViewHolder() {
	   super();
   }
   
   TextView addressView;
   TextView dateView;
   RelativeLayout itemLayout;
   TextView nameView;
   Setting setting;
}
