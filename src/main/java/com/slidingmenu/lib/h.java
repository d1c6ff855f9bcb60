package com.slidingmenu.lib;

/**
 * Resource ID definitions.
 * 
 */
public final class h {
	public static final int fullscreen = 2131427357;
	public static final int left = 2131427355;
	public static final int margin = 2131427358;
	public static final int right = 2131427356;
	public static final int selected_view = 2131427334;
	public static final int slidingmenumain = 2131427807;
}
