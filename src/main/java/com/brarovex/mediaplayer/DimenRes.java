package com.brarovex.mediaplayer;

/**
 * Dimension resource IDs with package byte 0x7f and type byte 0x09. The entry index is in the low
 * 16 bits, e.g. widget_margin = 0x7f090020 is entry 32. Values must match the compiled resource
 * table, and callers inline them at compile time.
 */
public final class DimenRes {
	public static final int abc_action_bar_default_height = 0x7f090002;
	public static final int abc_action_bar_icon_vertical_padding = 0x7f090003;
	public static final int abc_action_bar_progress_bar_size = 0x7f09000a;
	public static final int abc_action_bar_stacked_max_height = 0x7f090009;
	public static final int abc_action_bar_stacked_tab_max_width = 0x7f090001;
	public static final int abc_action_bar_subtitle_bottom_margin = 0x7f090007;
	public static final int abc_action_bar_subtitle_text_size = 0x7f090005;
	public static final int abc_action_bar_subtitle_top_margin = 0x7f090006;
	public static final int abc_action_bar_title_text_size = 0x7f090004;
	public static final int abc_action_button_min_width = 0x7f090008;
	/**
	 * Entry 0 of the dimension type.
	 */
	public static final int abc_config_prefDialogWidth = 0x7f090000;
	public static final int abc_dropdownitem_icon_width = 0x7f090010;
	public static final int abc_dropdownitem_text_padding_left = 0x7f09000e;
	public static final int abc_dropdownitem_text_padding_right = 0x7f09000f;
	public static final int abc_panel_menu_list_width = 0x7f09000b;
	public static final int abc_search_view_preferred_width = 0x7f09000d;
	public static final int abc_search_view_text_min_width = 0x7f09000c;
	public static final int actionbar_height = 0x7f090015;
	public static final int actionbar_item_width = 0x7f090016;
	public static final int activity_horizontal_margin = 0x7f09001d;
	public static final int activity_vertical_margin = 0x7f09001e;
	public static final int audio_browser_item_size = 0x7f090021;
	public static final int dialog_fixed_height_major = 0x7f090013;
	public static final int dialog_fixed_height_minor = 0x7f090014;
	public static final int dialog_fixed_width_major = 0x7f090011;
	public static final int dialog_fixed_width_minor = 0x7f090012;
	public static final int dialog_height = 0x7f090019;
	public static final int dialog_width = 0x7f090018;
	public static final int dialog_width_wide = 0x7f090017;
	/**
	 * The font_size fields use entries 0x24 through 0x2a. They are listed here by name, not by
	 * entry.
	 */
	public static final int font_size_huge = 0x7f09002a;
	public static final int font_size_large = 0x7f090028;
	public static final int font_size_large_large = 0x7f090029;
	public static final int font_size_middle = 0x7f090026;
	public static final int font_size_regular = 0x7f090027;
	public static final int font_size_small = 0x7f090025;
	public static final int font_size_very_small = 0x7f090024;
	public static final int gallery_spacing = 0x7f09001c;
	public static final int listview_bottom_padding = 0x7f090022;
	public static final int progressbar_width = 0x7f090023;
	public static final int shadow_width = 0x7f09001f;
	public static final int sim_dialog_width = 0x7f09002b;
	public static final int soldatia_dialog_width = 0x7f09002c;
	public static final int txt_dialog = 0x7f09001a;
	public static final int txt_dialog_title = 0x7f09001b;
	public static final int widget_margin = 0x7f090020;

}
