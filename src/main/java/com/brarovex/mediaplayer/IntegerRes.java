/*
 * Four inlined integer resource IDs in decimal; 2131361792 is 0x7f0a0000, entry 0.
 */
package com.brarovex.mediaplayer;

public final class IntegerRes {
	public static final int abc_max_action_buttons = 2131361792;
	public static final int num_columns_landscape = 2131361794;
	public static final int num_columns_potrait = 2131361793;
	public static final int num_columns_video = 2131361795;

}
