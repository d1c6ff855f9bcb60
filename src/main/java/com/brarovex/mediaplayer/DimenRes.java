/*
 * Lets code request a dimension by field name instead of by raw ID. The class has constants only,
 * so it has no state and needs no call order.
 */
package com.brarovex.mediaplayer;

/**
 * Dimension resource IDs with package byte 0x7f and type byte 0x07. The entry index is in the low
 * 16 bits, e.g. widget_margin = 0x7f070020 is entry 32. Values must match the compiled resource
 * table, and callers inline them at compile time.
 */
public final class DimenRes {
	/**
	 * The abc_* fields take every entry from 0 to 16 (0x10), from abc_config_prefDialogWidth at 0
	 * to abc_dropdownitem_icon_width at 0x10, and no other field uses that range.
	 */
	public static final int abc_action_bar_default_height = 0x7f070002;
	public static final int abc_action_bar_icon_vertical_padding = 0x7f070003;
	public static final int abc_action_bar_progress_bar_size = 0x7f07000a;
	public static final int abc_action_bar_stacked_max_height = 0x7f070009;
	public static final int abc_action_bar_stacked_tab_max_width = 0x7f070001;
	public static final int abc_action_bar_subtitle_bottom_margin = 0x7f070007;
	public static final int abc_action_bar_subtitle_text_size = 0x7f070005;
	public static final int abc_action_bar_subtitle_top_margin = 0x7f070006;
	public static final int abc_action_bar_title_text_size = 0x7f070004;
	public static final int abc_action_button_min_width = 0x7f070008;
	public static final int abc_config_prefDialogWidth = 0x7f070000;
	public static final int abc_dropdownitem_icon_width = 0x7f070010;
	public static final int abc_dropdownitem_text_padding_left = 0x7f07000e;
	public static final int abc_dropdownitem_text_padding_right = 0x7f07000f;
	public static final int abc_panel_menu_list_width = 0x7f07000b;
	public static final int abc_search_view_preferred_width = 0x7f07000d;
	public static final int abc_search_view_text_min_width = 0x7f07000c;
	public static final int actionbar_height = 0x7f070015;
	public static final int actionbar_item_width = 0x7f070016;
	public static final int activity_horizontal_margin = 0x7f07001d;
	public static final int activity_vertical_margin = 0x7f07001e;
	public static final int audio_browser_item_size = 0x7f070021;
	public static final int dialog_fixed_height_major = 0x7f070013;
	public static final int dialog_fixed_height_minor = 0x7f070014;
	public static final int dialog_fixed_width_major = 0x7f070011;
	public static final int dialog_fixed_width_minor = 0x7f070012;
	public static final int dialog_height = 0x7f070019;
	public static final int dialog_width = 0x7f070018;
	public static final int dialog_width_wide = 0x7f070017;
	/**
	 * The font_size_* fields hold consecutive entries 0x24 through 0x2a. In ID order they are
	 * very_small, small, middle, regular, large, large_large, huge.
	 */
	public static final int font_size_huge = 0x7f07002a;
	public static final int font_size_large = 0x7f070028;
	public static final int font_size_large_large = 0x7f070029;
	public static final int font_size_middle = 0x7f070026;
	public static final int font_size_regular = 0x7f070027;
	public static final int font_size_small = 0x7f070025;
	public static final int font_size_very_small = 0x7f070024;
	public static final int gallery_spacing = 0x7f07001c;
	public static final int listview_bottom_padding = 0x7f070022;
	public static final int progressbar_width = 0x7f070023;
	public static final int shadow_width = 0x7f07001f;
	public static final int sim_dialog_width = 0x7f07002b;
	/**
	 * soldatia_dialog_width = 0x7f07002c is the highest entry here (44), one above
	 * sim_dialog_width.
	 */
	public static final int soldatia_dialog_width = 0x7f07002c;
	public static final int txt_dialog = 0x7f07001a;
	public static final int txt_dialog_title = 0x7f07001b;
	public static final int widget_margin = 0x7f070020;

}
