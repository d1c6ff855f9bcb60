/*
 * Binds each style name to a fixed int through 181 public static final int constants, with no
 * methods and no state. Every value shares the upper half 0x7f0d, and the lower halves run from
 * 0x0000 to 0x00b4 with no gap and no repeat, so no two names share an id. Declarations are sorted
 * by name, not by value, so neighbouring lines often hold unrelated numbers. Because each field is
 * a compile-time constant, Java copies its value into every class that reads it, so those classes
 * keep the old number until they are recompiled after a change.
 */
package com.brarovex.mediaplayer;

/* Style resource ids. */


public final class StyleResourceIds {
	/**
	 * Every unprefixed name from here through StreamSettingText takes a low half between 0x8b and
	 * 0xb4; ActionBar itself is 0x98, just below ActionBar_Text at 0x99 and
	 * ActionBar_OverflowButton at 0x9a.
	 */
	public static final int ActionBar = 0x7f0d0098;
	public static final int ActionBarHomeItem = 0x7f0d00a3;
	public static final int ActionBarHomeLogo = 0x7f0d00a4;
	public static final int ActionBarItem = 0x7f0d00a2;
	public static final int ActionBarProgressBar = 0x7f0d00a5;
	/**
	 * Name order puts ActionBar_OverflowButton (0x7f0d009a) above ActionBar_Text (0x7f0d0099), so
	 * values fall here; line order says nothing about numeric order.
	 */
	public static final int ActionBar_OverflowButton = 0x7f0d009a;
	public static final int ActionBar_Text = 0x7f0d0099;
	/**
	 * AnimatedDialog at 0xa1 sits between StreamSettingText (0xa0) and ActionBarItem (0xa2), three
	 * entries spread across this list.
	 */
	public static final int AnimatedDialog = 0x7f0d00a1;
	public static final int Animations = 0x7f0d00a6;
	/**
	 * The PopDownMenu family fills 0xa7 to 0xab in the order base, Center, Left, Right, Reflect,
	 * so Reflect (0xab) is numerically after Right (0xaa) though listed before it.
	 */
	public static final int Animations_PopDownMenu = 0x7f0d00a7;
	public static final int Animations_PopDownMenu_Center = 0x7f0d00a8;
	public static final int Animations_PopDownMenu_Left = 0x7f0d00a9;
	public static final int Animations_PopDownMenu_Reflect = 0x7f0d00ab;
	public static final int Animations_PopDownMenu_Right = 0x7f0d00aa;
	/**
	 * PopUpMenu follows PopDownMenu directly with the same order: base 0xac, Center 0xad, Left
	 * 0xae, Right 0xaf, Reflect 0xb0.
	 */
	public static final int Animations_PopUpMenu = 0x7f0d00ac;
	public static final int Animations_PopUpMenu_Center = 0x7f0d00ad;
	public static final int Animations_PopUpMenu_Left = 0x7f0d00ae;
	public static final int Animations_PopUpMenu_Reflect = 0x7f0d00b0;
	public static final int Animations_PopUpMenu_Right = 0x7f0d00af;
	public static final int Button = 0x7f0d00b1;
	/**
	 * CustomActionBarTheme at 0x8b is the lowest unprefixed value; the MyActionBar names then fill
	 * 0x8c to 0x8f as base, TitleText, TabText, TabBars.
	 */
	public static final int CustomActionBarTheme = 0x7f0d008b;
	public static final int Dialog = 0x7f0d00b2;
	public static final int DialogView = 0x7f0d00b3;
	public static final int MyActionBar = 0x7f0d008c;
	public static final int MyActionBarTabBars = 0x7f0d008f;
	public static final int MyActionBarTabText = 0x7f0d008e;
	public static final int MyActionBarTitleText = 0x7f0d008d;
	/**
	 * ProgressBar, at 0x7f0d00b4, holds the largest value here; with the smallest, 0x7f0d0000 on
	 * Widget_AppCompat_ActionBar, the span is 0xb4 + 1 = 181 values, one per constant.
	 */
	public static final int ProgressBar = 0x7f0d00b4;
	public static final int StreamSettingText = 0x7f0d00a0;
	/**
	 * TextAppearance names containing Base take low halves from 0x50 to 0x72, while those without
	 * it take 0x05 to 0x35; this one is 0x63.
	 */
	public static final int TextAppearance_AppCompat_Base_CompactMenu_Dialog = 0x7f0d0063;
	/**
	 * SearchResult and its Title and Subtitle run 0x6d, 0x6e, 0x6f, so Title (0x6e) is below
	 * Subtitle (0x6f) though Subtitle is listed first.
	 */
	public static final int TextAppearance_AppCompat_Base_SearchResult = 0x7f0d006d;
	public static final int TextAppearance_AppCompat_Base_SearchResult_Subtitle = 0x7f0d006f;
	public static final int TextAppearance_AppCompat_Base_SearchResult_Title = 0x7f0d006e;
	public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Large = 0x7f0d0069;
	public static final int TextAppearance_AppCompat_Base_Widget_PopupMenu_Small = 0x7f0d006a;
	public static final int TextAppearance_AppCompat_Light_Base_SearchResult = 0x7f0d0070;
	public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Subtitle = 0x7f0d0072;
	public static final int TextAppearance_AppCompat_Light_Base_SearchResult_Title = 0x7f0d0071;
	public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Large = 0x7f0d006b;
	public static final int TextAppearance_AppCompat_Light_Base_Widget_PopupMenu_Small = 0x7f0d006c;
	/**
	 * The plain SearchResult Title and Subtitle, dark and Light, fill 0x32 to 0x35: dark Title
	 * 0x32, dark Subtitle 0x33, Light Title 0x34, Light Subtitle 0x35.
	 */
	public static final int TextAppearance_AppCompat_Light_SearchResult_Subtitle = 0x7f0d0035;
	public static final int TextAppearance_AppCompat_Light_SearchResult_Title = 0x7f0d0034;
	public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Large = 0x7f0d0030;
	public static final int TextAppearance_AppCompat_Light_Widget_PopupMenu_Small = 0x7f0d0031;
	public static final int TextAppearance_AppCompat_SearchResult_Subtitle = 0x7f0d0033;
	public static final int TextAppearance_AppCompat_SearchResult_Title = 0x7f0d0032;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Menu = 0x7f0d001a;
	/**
	 * ActionBar text ids form a run of four: Title 0x05, Subtitle 0x06, Title_Inverse 0x07,
	 * Subtitle_Inverse 0x08.
	 */
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle = 0x7f0d0006;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Subtitle_Inverse = 0x7f0d0008;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Title = 0x7f0d0005;
	public static final int TextAppearance_AppCompat_Widget_ActionBar_Title_Inverse = 0x7f0d0007;
	/**
	 * The ActionMode set repeats that pattern at 0x1d through 0x20, Title before Subtitle and
	 * plain before Inverse.
	 */
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle = 0x7f0d001e;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Subtitle_Inverse = 0x7f0d0020;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Title = 0x7f0d001d;
	public static final int TextAppearance_AppCompat_Widget_ActionMode_Title_Inverse = 0x7f0d001f;
	/**
	 * The Base ActionMode and ActionBar text ids fill 0x50 to 0x58, ActionMode first (0x50 to
	 * 0x53), then ActionBar Menu at 0x54 and its Title and Subtitle pairs at 0x55 to 0x58.
	 */
	public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Menu = 0x7f0d0054;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle = 0x7f0d0056;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Subtitle_Inverse = 0x7f0d0058;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title = 0x7f0d0055;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionBar_Title_Inverse = 0x7f0d0057;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle = 0x7f0d0051;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Subtitle_Inverse = 0x7f0d0053;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title = 0x7f0d0050;
	public static final int TextAppearance_AppCompat_Widget_Base_ActionMode_Title_Inverse = 0x7f0d0052;
	public static final int TextAppearance_AppCompat_Widget_Base_DropDownItem = 0x7f0d0061;
	public static final int TextAppearance_AppCompat_Widget_DropDownItem = 0x7f0d0021;
	public static final int TextAppearance_AppCompat_Widget_PopupMenu_Large = 0x7f0d002e;
	public static final int TextAppearance_AppCompat_Widget_PopupMenu_Small = 0x7f0d002f;
	public static final int TextAppearance_Widget_AppCompat_Base_ExpandedMenu_Item = 0x7f0d0062;
	public static final int TextAppearance_Widget_AppCompat_ExpandedMenu_Item = 0x7f0d0028;
	/**
	 * The Theme_AppCompat and Theme_Base names, down to Theme_Base_Light, fill 0x77 to 0x8a:
	 * twenty constants on twenty values.
	 */
	public static final int Theme_AppCompat = 0x7f0d0077;
	public static final int Theme_AppCompat_Base_CompactMenu = 0x7f0d0083;
	public static final int Theme_AppCompat_Base_CompactMenu_Dialog = 0x7f0d0084;
	public static final int Theme_AppCompat_CompactMenu = 0x7f0d007c;
	public static final int Theme_AppCompat_CompactMenu_Dialog = 0x7f0d007d;
	public static final int Theme_AppCompat_DialogWhenLarge = 0x7f0d007a;
	public static final int Theme_AppCompat_Light = 0x7f0d0078;
	public static final int Theme_AppCompat_Light_DarkActionBar = 0x7f0d0079;
	public static final int Theme_AppCompat_Light_DialogWhenLarge = 0x7f0d007b;
	/**
	 * Theme_Base (0x7e) and Theme_Base_Light (0x7f) are adjacent by value though ten lines apart
	 * by name.
	 */
	public static final int Theme_Base = 0x7f0d007e;
	public static final int Theme_Base_AppCompat = 0x7f0d0080;
	public static final int Theme_Base_AppCompat_DialogWhenLarge = 0x7f0d0085;
	public static final int Theme_Base_AppCompat_DialogWhenLarge_Base = 0x7f0d0089;
	/**
	 * Dialog_FixedSize (0x87) and Dialog_Light_FixedSize (0x88) lie between Light_DialogWhenLarge
	 * (0x86) and DialogWhenLarge_Base (0x89).
	 */
	public static final int Theme_Base_AppCompat_Dialog_FixedSize = 0x7f0d0087;
	public static final int Theme_Base_AppCompat_Dialog_Light_FixedSize = 0x7f0d0088;
	public static final int Theme_Base_AppCompat_Light = 0x7f0d0081;
	public static final int Theme_Base_AppCompat_Light_DarkActionBar = 0x7f0d0082;
	public static final int Theme_Base_AppCompat_Light_DialogWhenLarge = 0x7f0d0086;
	public static final int Theme_Base_AppCompat_Light_DialogWhenLarge_Base = 0x7f0d008a;
	public static final int Theme_Base_Light = 0x7f0d007f;
	/**
	 * Theme_VLC through Theme_VLC_Fullscreen fill 0x91 to 0x97; the AdvancedOptions set resumes at
	 * 0x9b because ActionBar, ActionBar_Text and ActionBar_OverflowButton hold 0x98 to 0x9a.
	 */
	public static final int Theme_VLC = 0x7f0d0091;
	public static final int Theme_VLC_AdvancedOptions = 0x7f0d009b;
	public static final int Theme_VLC_AdvancedOptionsBlack = 0x7f0d009d;
	public static final int Theme_VLC_AdvancedOptionsLight = 0x7f0d009c;
	/**
	 * Theme_VLC_Apearance (0x92) and Theme_VLC_Apearance_Black (0x94) straddle Theme_VLC_Black
	 * (0x93).
	 */
	public static final int Theme_VLC_Apearance = 0x7f0d0092;
	public static final int Theme_VLC_Apearance_Black = 0x7f0d0094;
	public static final int Theme_VLC_Black = 0x7f0d0093;
	public static final int Theme_VLC_Fullscreen = 0x7f0d0097;
	public static final int Theme_VLC_List = 0x7f0d0095;
	public static final int Theme_VLC_NoTitleBar = 0x7f0d0096;
	/**
	 * TipsFontStyle (0x9e) and its Small form (0x9f) directly follow
	 * Theme_VLC_AdvancedOptionsBlack (0x9d); 0xa0 belongs to StreamSettingText.
	 */
	public static final int TipsFontStyle = 0x7f0d009e;
	public static final int TipsFontStyle_Small = 0x7f0d009f;
	/**
	 * Widget_AppCompat_ActionBar holds the smallest value, 0x7f0d0000; its Base form on a later
	 * line is 0x3a, so plain and Base forms are never next to each other by value.
	 */
	public static final int Widget_AppCompat_ActionBar = 0x7f0d0000;
	public static final int Widget_AppCompat_ActionBar_Solid = 0x7f0d0002;
	public static final int Widget_AppCompat_ActionBar_TabBar = 0x7f0d0011;
	public static final int Widget_AppCompat_ActionBar_TabText = 0x7f0d0017;
	public static final int Widget_AppCompat_ActionBar_TabView = 0x7f0d0014;
	/**
	 * ActionButton ids alternate dark and Light: ActionButton 0x0b, Light 0x0c, CloseMode 0x0d,
	 * Light CloseMode 0x0e, Overflow 0x0f, Light Overflow 0x10.
	 */
	public static final int Widget_AppCompat_ActionButton = 0x7f0d000b;
	public static final int Widget_AppCompat_ActionButton_CloseMode = 0x7f0d000d;
	public static final int Widget_AppCompat_ActionButton_Overflow = 0x7f0d000f;
	public static final int Widget_AppCompat_ActionMode = 0x7f0d001b;
	public static final int Widget_AppCompat_ActivityChooserView = 0x7f0d0038;
	public static final int Widget_AppCompat_AutoCompleteTextView = 0x7f0d0036;
	/**
	 * Base ActionBar and its Light form are adjacent, 0x3a and 0x3b, although fifteen lines of
	 * other names separate them.
	 */
	public static final int Widget_AppCompat_Base_ActionBar = 0x7f0d003a;
	public static final int Widget_AppCompat_Base_ActionBar_Solid = 0x7f0d003c;
	public static final int Widget_AppCompat_Base_ActionBar_TabBar = 0x7f0d0045;
	public static final int Widget_AppCompat_Base_ActionBar_TabText = 0x7f0d004b;
	public static final int Widget_AppCompat_Base_ActionBar_TabView = 0x7f0d0048;
	public static final int Widget_AppCompat_Base_ActionButton = 0x7f0d003f;
	public static final int Widget_AppCompat_Base_ActionButton_CloseMode = 0x7f0d0041;
	public static final int Widget_AppCompat_Base_ActionButton_Overflow = 0x7f0d0043;
	public static final int Widget_AppCompat_Base_ActionMode = 0x7f0d004e;
	public static final int Widget_AppCompat_Base_ActivityChooserView = 0x7f0d0075;
	public static final int Widget_AppCompat_Base_AutoCompleteTextView = 0x7f0d0073;
	public static final int Widget_AppCompat_Base_DropDownItem_Spinner = 0x7f0d005d;
	public static final int Widget_AppCompat_Base_ListPopupWindow = 0x7f0d0065;
	public static final int Widget_AppCompat_Base_ListView_DropDown = 0x7f0d005f;
	public static final int Widget_AppCompat_Base_ListView_Menu = 0x7f0d0064;
	public static final int Widget_AppCompat_Base_PopupMenu = 0x7f0d0067;
	/**
	 * Base_ProgressBar_Horizontal (0x59) is numerically below Base_ProgressBar (0x5a) though
	 * listed after it.
	 */
	public static final int Widget_AppCompat_Base_ProgressBar = 0x7f0d005a;
	public static final int Widget_AppCompat_Base_ProgressBar_Horizontal = 0x7f0d0059;
	public static final int Widget_AppCompat_Base_Spinner = 0x7f0d005b;
	public static final int Widget_AppCompat_DropDownItem_Spinner = 0x7f0d0024;
	/**
	 * Light_ActionBar at 0x01 sits between ActionBar (0x00) and ActionBar_Solid (0x02), and
	 * Light_ActionBar_Solid_Inverse takes 0x04.
	 */
	public static final int Widget_AppCompat_Light_ActionBar = 0x7f0d0001;
	public static final int Widget_AppCompat_Light_ActionBar_Solid = 0x7f0d0003;
	public static final int Widget_AppCompat_Light_ActionBar_Solid_Inverse = 0x7f0d0004;
	public static final int Widget_AppCompat_Light_ActionBar_TabBar = 0x7f0d0012;
	public static final int Widget_AppCompat_Light_ActionBar_TabBar_Inverse = 0x7f0d0013;
	public static final int Widget_AppCompat_Light_ActionBar_TabText = 0x7f0d0018;
	public static final int Widget_AppCompat_Light_ActionBar_TabText_Inverse = 0x7f0d0019;
	public static final int Widget_AppCompat_Light_ActionBar_TabView = 0x7f0d0015;
	public static final int Widget_AppCompat_Light_ActionBar_TabView_Inverse = 0x7f0d0016;
	public static final int Widget_AppCompat_Light_ActionButton = 0x7f0d000c;
	public static final int Widget_AppCompat_Light_ActionButton_CloseMode = 0x7f0d000e;
	public static final int Widget_AppCompat_Light_ActionButton_Overflow = 0x7f0d0010;
	/**
	 * The only Light ActionMode constant is this Inverse one, 0x1c, right after
	 * Widget_AppCompat_ActionMode at 0x1b.
	 */
	public static final int Widget_AppCompat_Light_ActionMode_Inverse = 0x7f0d001c;
	public static final int Widget_AppCompat_Light_ActivityChooserView = 0x7f0d0039;
	public static final int Widget_AppCompat_Light_AutoCompleteTextView = 0x7f0d0037;
	public static final int Widget_AppCompat_Light_Base_ActionBar = 0x7f0d003b;
	public static final int Widget_AppCompat_Light_Base_ActionBar_Solid = 0x7f0d003d;
	public static final int Widget_AppCompat_Light_Base_ActionBar_Solid_Inverse = 0x7f0d003e;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar = 0x7f0d0046;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabBar_Inverse = 0x7f0d0047;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabText = 0x7f0d004c;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabText_Inverse = 0x7f0d004d;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabView = 0x7f0d0049;
	public static final int Widget_AppCompat_Light_Base_ActionBar_TabView_Inverse = 0x7f0d004a;
	public static final int Widget_AppCompat_Light_Base_ActionButton = 0x7f0d0040;
	public static final int Widget_AppCompat_Light_Base_ActionButton_CloseMode = 0x7f0d0042;
	public static final int Widget_AppCompat_Light_Base_ActionButton_Overflow = 0x7f0d0044;
	public static final int Widget_AppCompat_Light_Base_ActionMode_Inverse = 0x7f0d004f;
	/**
	 * The Light Base ActivityChooserView (0x76) and AutoCompleteTextView (0x74) pair with the dark
	 * Base ones at 0x75 and 0x73.
	 */
	public static final int Widget_AppCompat_Light_Base_ActivityChooserView = 0x7f0d0076;
	public static final int Widget_AppCompat_Light_Base_AutoCompleteTextView = 0x7f0d0074;
	public static final int Widget_AppCompat_Light_Base_DropDownItem_Spinner = 0x7f0d005e;
	public static final int Widget_AppCompat_Light_Base_ListPopupWindow = 0x7f0d0066;
	public static final int Widget_AppCompat_Light_Base_ListView_DropDown = 0x7f0d0060;
	public static final int Widget_AppCompat_Light_Base_PopupMenu = 0x7f0d0068;
	public static final int Widget_AppCompat_Light_Base_Spinner = 0x7f0d005c;
	public static final int Widget_AppCompat_Light_DropDownItem_Spinner = 0x7f0d0025;
	public static final int Widget_AppCompat_Light_ListPopupWindow = 0x7f0d002a;
	public static final int Widget_AppCompat_Light_ListView_DropDown = 0x7f0d0027;
	public static final int Widget_AppCompat_Light_PopupMenu = 0x7f0d002c;
	public static final int Widget_AppCompat_Light_Spinner_DropDown_ActionBar = 0x7f0d0023;
	public static final int Widget_AppCompat_ListPopupWindow = 0x7f0d0029;
	public static final int Widget_AppCompat_ListView_DropDown = 0x7f0d0026;
	public static final int Widget_AppCompat_ListView_Menu = 0x7f0d002d;
	public static final int Widget_AppCompat_PopupMenu = 0x7f0d002b;
	/**
	 * As with the Base pair, the Horizontal progress bar (0x09) is one below the plain one (0x0a).
	 */
	public static final int Widget_AppCompat_ProgressBar = 0x7f0d000a;
	public static final int Widget_AppCompat_ProgressBar_Horizontal = 0x7f0d0009;
	public static final int Widget_AppCompat_Spinner_DropDown_ActionBar = 0x7f0d0022;
	/**
	 * The only lower-case name, so it sorts last; its value 0x90 lies between MyActionBarTabBars
	 * (0x8f) and Theme_VLC (0x91).
	 */
	public static final int info_dialog = 0x7f0d0090;

}
