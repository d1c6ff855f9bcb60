package org.videolan.vlc.gui;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for VLC's org.videolan.vlc.gui.CommonDialogs. The advanced options menu (sleep timer,
 * playback speed) has no player behind it here, so nothing is shown.
 */
public class CommonDialogs {
	public enum MenuType {
		Video
	}

	public static void advancedOptions(final Context context, View v, MenuType t) {
	}
}
