/*
 * Scales dp by the display density and rounds to the nearest pixel, so 10 dp at density 1.5 gives
 * 15 px.
 */
package com.brarovex.mediaplayer;

import android.content.Context;

/**
 * Converts density-independent pixels to pixels for the current display.
 */
class DisplayUtils {

	static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
