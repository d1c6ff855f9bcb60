/*
 * Maps names to int resource IDs written in decimal; each value is 2131230720 (0x7f080000) plus an
 * entry index kept in the low 16 bits. The values are compile-time constants that callers inline,
 * so they must match the compiled resource table, and changes reach callers only on recompilation.
 */
package com.brarovex.mediaplayer;

public final class ColorRes {
	/**
	 * Decimal hides the offsets: background_common = 2131230753 is 2131230720 + 33, entry 0x21.
	 */
	public static final int background_common = 2131230753;
	public static final int background_menu = 2131230757;
	public static final int background_menu_divider = 2131230756;
	public static final int background_player = 2131230754;
	public static final int background_playlist = 2131230755;
	public static final int black = 2131230761;
	public static final int dialog_bg = 2131230749;
	public static final int disable_text = 2131230777;
	public static final int font_default = 2131230758;
	public static final int font_light = 2131230759;
	public static final int gallery_bar = 2131230737;
	public static final int gallery_bg = 2131230736;
	public static final int gallery_text = 2131230735;
	public static final int item_common_pressed = 2131230750;
	public static final int item_common_selected = 2131230751;
	public static final int item_footer = 2131230752;
	public static final int liveLife_tc_btn = 2131230774;
	public static final int ll_btn = 2131230773;
	public static final int main_setting_title = 2131230738;
	public static final int photo_resolution_icon_text = 2131230748;
	public static final int resolution_icon_text = 2131230747;
	public static final int selected_img = 2131230772;
	public static final int setting_actionbar_bg = 2131230745;
	public static final int setting_actionbar_text = 2131230746;
	public static final int setting_bg = 2131230740;
	public static final int setting_full = 2131230739;
	public static final int setting_label = 2131230743;
	public static final int setting_label_text = 2131230744;
	public static final int setting_sub = 2131230742;
	public static final int setting_title = 2131230741;
	public static final int soldatia_login_btn = 2131230776;
	public static final int soldatia_text = 2131230775;
	public static final int soldatia_text_btn = 2131230790;
	public static final int text_btn_press = 2131230780;
	public static final int title_txt = 2131230723;
	public static final int transparent = 2131230734;
	public static final int transparent_gray = 2131230733;
	public static final int white = 2131230762;

	/**
	 * Fields after this blank line are not in name order. selected_img_ee here is entry 5, while
	 * selected_img above is entry 52 (2131230772 − 2131230720).
	 */
	public static final int selected_img_ee = 2131230725;
	public static final int selected_img_benq = 2131230726;
	public static final int actionbar_pressed = 2131230727;
	public static final int item_common = 2131230728;
	public static final int item_1 = 2131230729;
	public static final int item_2 = 2131230730;
	public static final int orange = 2131230731;
	public static final int darkorange = 2131230732;
	public static final int darkerorange = 2131230760;
	public static final int black1 = 2131230767;
	public static final int transparent_white = 2131230763;
	public static final int action_bar_title = 2131230764;
	public static final int darkgrey = 2131230765;
	public static final int background_remote = 2131230766;
	public static final int black2 = 2131230768;
	public static final int black3 = 2131230769;
	public static final int grey1 = 2131230770;
	public static final int grey2 = 2131230771;
	public static final int dialog_txt = 2131230724;
	public static final int bt_list_title = 2131230786;
	/**
	 * list_title, list_title_last and list_subtitle share names with AttrRes fields but not
	 * values: list_title is 2131230788 here and 0x7f01008f there.
	 */
	public static final int list_title = 2131230788;
	public static final int list_title_last = 2131230789;
	public static final int list_subtitle = 2131230787;

	public static final int help_background = 2131230778;
	public static final int text_btn = 2131230779;
	public static final int help_text_btn = 2131230781;
	public static final int help_text_btn_press = 2131230782;
	public static final int compact_help_text_btn = 2131230783;
	public static final int compact_help_text_btn_press = 2131230784;
	public static final int abc_search_url_text_holo = 2131230785;
	/**
	 * abc_search_url_text_normal is 2131230720 itself, entry 0 and the lowest value here. The
	 * highest, soldatia_text_btn at 2131230790, is entry 70.
	 */
	public static final int abc_search_url_text_normal = 2131230720;
	public static final int abc_search_url_text_selected = 2131230721;
	public static final int abc_search_url_text_pressed = 2131230722;


}
