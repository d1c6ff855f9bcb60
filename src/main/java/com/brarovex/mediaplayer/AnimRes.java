/*
 * Declares named integer constants and nothing else. Each value is a compile-time constant, so
 * Java copies it into every class that reads it, and those classes must be recompiled to see a
 * changed value.
 */
package com.brarovex.mediaplayer;

/**
 * The 35 values run from 0x7f040000 to 0x7f040022 in steps of one. They follow the alphabetical
 * order of the names, with no gaps or duplicates.
 */
public final class AnimRes {
	public static final int abc_fade_in=0x7f040000;
	public static final int abc_fade_out=0x7f040001;
	public static final int abc_slide_in_bottom=0x7f040002;
	public static final int abc_slide_in_top=0x7f040003;
	public static final int abc_slide_out_bottom=0x7f040004;
	public static final int abc_slide_out_top=0x7f040005;
	public static final int anim_enter_left=0x7f040006;
	public static final int anim_enter_right=0x7f040007;
	public static final int anim_leave_left=0x7f040008;
	public static final int anim_leave_right=0x7f040009;
	public static final int fade_in=0x7f04000a;
	public static final int fade_in_fast=0x7f04000b;
	public static final int fade_in_long=0x7f04000c;
	public static final int fade_out=0x7f04000d;
	public static final int fade_out_fast=0x7f04000e;
	public static final int fade_out_zoomin=0x7f04000f;
	public static final int qa_disappear=0x7f040010;
	public static final int qa_grow_from_bottom=0x7f040011;
	public static final int qa_grow_from_bottomleft_to_topright=0x7f040012;
	public static final int qa_grow_from_bottomright_to_topleft=0x7f040013;
	public static final int qa_grow_from_top=0x7f040014;
	public static final int qa_grow_from_topleft_to_bottomright=0x7f040015;
	public static final int qa_grow_from_topright_to_bottomleft=0x7f040016;
	public static final int qa_pump_bottom=0x7f040017;
	public static final int qa_pump_top=0x7f040018;
	public static final int qa_rail=0x7f040019;
	public static final int qa_shrink_from_bottom=0x7f04001a;
	public static final int qa_shrink_from_bottomleft_to_topright=0x7f04001b;
	public static final int qa_shrink_from_bottomright_to_topleft=0x7f04001c;
	public static final int qa_shrink_from_top=0x7f04001d;
	public static final int qa_shrink_from_topleft_to_bottomright=0x7f04001e;
	public static final int qa_shrink_from_topright_to_bottomleft=0x7f04001f;
	/**
	 * Values must stay unique, because two names sharing a value cannot be told apart in an
	 * equality test and cannot both be case labels in one switch. The next value after this
	 * sequence is 0x7f040023.
	 */
	public static final int zoomin=0x7f040020;
	public static final int zoomin_large=0x7f040021;
	public static final int zoomout=0x7f040022;
}
