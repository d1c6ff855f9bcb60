package org.videolan.vlc.util;

import android.os.Build;

/**
 * Stand-in for VLC's org.videolan.vlc.util.AndroidDevices: what kind of system bar the device
 * has. From Ice Cream Sandwich on a navigation bar is assumed; the combined bar of Honeycomb
 * tablets never is.
 */
public class AndroidDevices {
	public static boolean hasNavBar() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	public static boolean hasCombBar() {
		return false;
	}
}
