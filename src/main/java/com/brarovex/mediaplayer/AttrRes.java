/*
 * Holds one compile-time int constant per attribute name, and every value lies in the 0x7f01 block
 * of resource IDs, so code can name an attribute instead of writing its number. The fields are
 * static final primitives with constant initializers, so javac copies each value into every class
 * that reads it. Changing a number here therefore reaches a caller only after that caller is
 * recompiled. Each value has to agree with the compiled resource table, or a lookup made with it
 * resolves to another attribute or to none.
 */
package com.brarovex.mediaplayer;

/**
 * The listing follows names, not IDs, so neighbouring fields need not hold neighbouring numbers.
 * Before adding a field, check the low 16 bits of every value for a free entry rather than reading
 * the last field; the low 16 bits are the entry index, as in DimenRes.
 */
public final class AttrRes {
	/**
	 * The actionBar* group shows how loosely names and IDs line up: actionBarDivider is entry
	 * 0x0f, actionBarSize two lines below is 0x0e, and actionBarStyle is 0x0b.
	 */
	public static final int actionBarDivider = 0x7f01000f;
	public static final int actionBarItemBackground = 0x7f010010;
	public static final int actionBarSize = 0x7f01000e;
	public static final int actionBarSplitStyle = 0x7f01000c;
	public static final int actionBarStyle = 0x7f01000b;
	public static final int actionBarTabBarStyle = 0x7f010008;
	public static final int actionBarTabStyle = 0x7f010007;
	public static final int actionBarTabTextStyle = 0x7f010009;
	public static final int actionBarWidgetTheme = 0x7f01000d;
	public static final int actionButtonStyle = 0x7f010016;
	public static final int actionDropDownStyle = 0x7f010047;
	public static final int actionLayout = 0x7f01004e;
	public static final int actionMenuTextAppearance = 0x7f010011;
	public static final int actionMenuTextColor = 0x7f010012;
	public static final int actionModeBackground = 0x7f01003c;
	public static final int actionModeCloseButtonStyle = 0x7f01003b;
	public static final int actionModeCloseDrawable = 0x7f01003e;
	public static final int actionModeCopyDrawable = 0x7f010040;
	public static final int actionModeCutDrawable = 0x7f01003f;
	public static final int actionModeFindDrawable = 0x7f010044;
	public static final int actionModePasteDrawable = 0x7f010041;
	public static final int actionModePopupWindowStyle = 0x7f010046;
	public static final int actionModeSelectAllDrawable = 0x7f010042;
	public static final int actionModeShareDrawable = 0x7f010043;
	public static final int actionModeSplitBackground = 0x7f01003d;
	public static final int actionModeStyle = 0x7f01003a;
	public static final int actionModeWebSearchDrawable = 0x7f010045;
	public static final int actionOverflowButtonStyle = 0x7f01000a;
	public static final int actionProviderClass = 0x7f010050;
	public static final int actionViewClass = 0x7f01004f;
	public static final int activityChooserViewStyle = 0x7f01006c;
	public static final int advanced_options_divider = 0x7f010088;
	public static final int advanced_options_style = 0x7f0100ab;
	public static final int audio_browser_separator = 0x7f010089;
	public static final int audio_player_header_time = 0x7f01008b;
	public static final int audio_playlist_shadow = 0x7f0100a8;
	/**
	 * background, backgroundSplit and backgroundStacked hold entries 0x2f, 0x31 and 0x30, so name
	 * order and ID order differ even within a three-field group.
	 */
	public static final int background = 0x7f01002f;
	public static final int backgroundSplit = 0x7f010031;
	public static final int backgroundStacked = 0x7f010030;
	/**
	 * The four background_* fields below share their names with ColorRes fields but not their
	 * values. For example, background_menu is 0x7f010081 here and 2131230757 in ColorRes, so the
	 * class qualifier at a call site decides which ID is passed.
	 */
	public static final int background_header = 0x7f010082;
	public static final int background_menu = 0x7f010081;
	public static final int background_menu_divider = 0x7f010080;
	public static final int background_player = 0x7f010083;
	public static final int background_playlist = 0x7f010084;
	/**
	 * behindOffset, behindWidth and behindScrollScale are entries 0x71, 0x72 and 0x73, in that ID
	 * order rather than in name order.
	 */
	public static final int behindOffset = 0x7f010071;
	public static final int behindScrollScale = 0x7f010073;
	public static final int behindWidth = 0x7f010072;
	public static final int buttonBarButtonStyle = 0x7f010018;
	public static final int buttonBarStyle = 0x7f010017;
	public static final int customNavigationLayout = 0x7f010032;
	public static final int disableChildrenWhenDisabled = 0x7f010054;
	public static final int displayOptions = 0x7f010028;
	public static final int divider = 0x7f01002e;
	public static final int dividerHorizontal = 0x7f01001b;
	public static final int dividerPadding = 0x7f010056;
	public static final int dividerVertical = 0x7f01001a;
	public static final int dropDownListViewStyle = 0x7f010021;
	public static final int dropdownListPreferredItemHeight = 0x7f010048;
	public static final int expandActivityOverflowButtonDrawable = 0x7f01006b;
	public static final int fadeDegree = 0x7f010079;
	public static final int fadeEnabled = 0x7f010078;
	/**
	 * font_default and font_light also exist in ColorRes with other values, 0x7f010085 here
	 * against 2131230758 there for font_default. An unqualified static import of both classes
	 * would make these names ambiguous.
	 */
	public static final int font_default = 0x7f010085;
	public static final int font_light = 0x7f010086;
	public static final int header_fadein_overlay = 0x7f0100a9;
	public static final int header_fadeout_overlay = 0x7f0100aa;
	public static final int height = 0x7f010026;
	public static final int homeAsUpIndicator = 0x7f010013;
	public static final int homeLayout = 0x7f010033;
	public static final int icon = 0x7f01002c;
	/**
	 * The ic_* fields fill entries 0x90 through 0xa6 with no gaps, 23 entries for 23 fields. Their
	 * IDs do not follow name order: ic_repeat_one is 0x9a, above ic_repeat_pressed at 0x99.
	 */
	public static final int ic_audio_player_dots = 0x7f01009d;
	public static final int ic_down_style = 0x7f010094;
	public static final int ic_equalizer_normal_style = 0x7f010093;
	public static final int ic_jumpto_normal_style = 0x7f010092;
	public static final int ic_menu_audio = 0x7f0100a3;
	public static final int ic_menu_folder = 0x7f0100a4;
	public static final int ic_menu_history = 0x7f0100a5;
	public static final int ic_menu_video = 0x7f0100a2;
	public static final int ic_move_media = 0x7f0100a6;
	public static final int ic_next = 0x7f0100a1;
	public static final int ic_pause = 0x7f01009f;
	public static final int ic_play = 0x7f01009e;
	public static final int ic_playlist_normal = 0x7f010096;
	public static final int ic_playlist_pressed = 0x7f010097;
	public static final int ic_previous = 0x7f0100a0;
	public static final int ic_repeat_normal = 0x7f010098;
	public static final int ic_repeat_one = 0x7f01009a;
	public static final int ic_repeat_pressed = 0x7f010099;
	public static final int ic_shuffle_normal = 0x7f01009b;
	public static final int ic_shuffle_pressed = 0x7f01009c;
	public static final int ic_sleep_normal_style = 0x7f010091;
	public static final int ic_speed_normal_style = 0x7f010090;
	public static final int ic_up_style = 0x7f010095;
	public static final int indeterminateProgressStyle = 0x7f010035;
	public static final int initialActivityCount = 0x7f01006a;
	public static final int isLightTheme = 0x7f010059;
	public static final int itemPadding = 0x7f010037;
	/**
	 * item_common_pressed, item_common_selected and item_footer match ColorRes names too, with
	 * different numbers: 0x7f01007c here against 2131230750 there.
	 */
	public static final int item_common_pressed = 0x7f01007c;
	public static final int item_common_selected = 0x7f01007d;
	public static final int item_footer = 0x7f01007e;
	public static final int listChoiceBackgroundIndicator = 0x7f01004c;
	public static final int listPopupWindowStyle = 0x7f010022;
	public static final int listPreferredItemHeight = 0x7f01001c;
	public static final int listPreferredItemHeightLarge = 0x7f01001e;
	public static final int listPreferredItemHeightSmall = 0x7f01001d;
	public static final int listPreferredItemPaddingLeft = 0x7f01001f;
	public static final int listPreferredItemPaddingRight = 0x7f010020;
	/**
	 * list_menu, list_subtitle, list_title and list_title_last sit at 0x8c to 0x8f. Three of them
	 * reappear in ColorRes under the same names with unrelated decimal IDs.
	 */
	public static final int list_menu = 0x7f01008c;
	public static final int list_subtitle = 0x7f01008d;
	public static final int list_title = 0x7f01008f;
	public static final int list_title_last = 0x7f01008e;
	public static final int logo = 0x7f01002d;
	/**
	 * marginTopContent = 0x7f0100ad has the highest entry index in this class, 173, just above
	 * overhangSize at 0xac.
	 */
	public static final int marginTopContent = 0x7f0100ad;
	public static final int mini_player_top_shadow = 0x7f0100a7;
	public static final int mode = 0x7f01006e;
	public static final int navigationMode = 0x7f010027;
	public static final int overhangSize = 0x7f0100ac;
	public static final int paddingEnd = 0x7f010039;
	public static final int paddingStart = 0x7f010038;
	public static final int panelMenuListTheme = 0x7f01004b;
	public static final int panelMenuListWidth = 0x7f01004a;
	public static final int playlist_item_drag_shadow = 0x7f01008a;
	public static final int playlist_item_footer = 0x7f01007f;
	public static final int popupMenuStyle = 0x7f010049;
	public static final int popupPromptView = 0x7f010053;
	public static final int progressBarPadding = 0x7f010036;
	public static final int progressBarStyle = 0x7f010034;
	public static final int prompt = 0x7f010051;
	public static final int queryHint = 0x7f01005b;
	public static final int searchDropdownBackground = 0x7f01005c;
	public static final int searchResultListItemHeight = 0x7f010065;
	public static final int searchViewAutoCompleteTextView = 0x7f010069;
	public static final int searchViewCloseIcon = 0x7f01005d;
	public static final int searchViewEditQuery = 0x7f010061;
	public static final int searchViewEditQueryBackground = 0x7f010062;
	public static final int searchViewGoIcon = 0x7f01005e;
	public static final int searchViewSearchIcon = 0x7f01005f;
	public static final int searchViewTextField = 0x7f010063;
	public static final int searchViewTextFieldRight = 0x7f010064;
	public static final int searchViewVoiceIcon = 0x7f010060;
	public static final int selectableItemBackground = 0x7f010019;
	public static final int selectorDrawable = 0x7f01007b;
	public static final int selectorEnabled = 0x7f01007a;
	public static final int shadowDrawable = 0x7f010076;
	public static final int shadowWidth = 0x7f010077;
	public static final int showAsAction = 0x7f01004d;
	public static final int showDividers = 0x7f010055;
	public static final int spinnerDropDownItemStyle = 0x7f010058;
	public static final int spinnerMode = 0x7f010052;
	public static final int spinnerStyle = 0x7f010057;
	public static final int subtitle = 0x7f010029;
	public static final int subtitleTextStyle = 0x7f01002b;
	public static final int textAllCaps = 0x7f01006d;
	public static final int textAppearanceLargePopupMenu = 0x7f010014;
	public static final int textAppearanceListItem = 0x7f010023;
	public static final int textAppearanceListItemSmall = 0x7f010024;
	public static final int textAppearanceSearchResultSubtitle = 0x7f010067;
	public static final int textAppearanceSearchResultTitle = 0x7f010066;
	public static final int textAppearanceSmallPopupMenu = 0x7f010015;
	public static final int textColorSearchUrl = 0x7f010068;
	public static final int title = 0x7f010025;
	public static final int titleTextStyle = 0x7f01002a;
	public static final int touchModeAbove = 0x7f010074;
	public static final int touchModeBehind = 0x7f010075;
	public static final int video_player_overlay = 0x7f010087;
	public static final int viewAbove = 0x7f01006f;
	public static final int viewBehind = 0x7f010070;
	/**
	 * windowActionBar is 0x7f010000, entry 0, the start of the block. The seven window* fields
	 * hold entries 0 through 6 even though they are listed last.
	 */
	public static final int windowActionBar = 0x7f010000;
	public static final int windowActionBarOverlay = 0x7f010001;
	public static final int windowFixedHeightMajor = 0x7f010006;
	public static final int windowFixedHeightMinor = 0x7f010004;
	public static final int windowFixedWidthMajor = 0x7f010003;
	public static final int windowFixedWidthMinor = 0x7f010005;
	public static final int windowSplitActionBar = 0x7f010002;

}
