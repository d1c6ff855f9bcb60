/*
 * Declares one public static final int per layout name and nothing else: no methods, no state
 * beyond these fixed values, and no need to create an instance. Callers read a field such as
 * Layouts.main and pass the number on. Each initializer is a constant expression, so javac copies
 * the value into every class that reads it. A changed number therefore reaches callers only once
 * they are recompiled. The same property lets these fields serve as case labels in a switch.
 */
package com.brarovex.mediaplayer;

/**
 * The 133 values run without a gap from 2130903040 to 2130903172 and none repeats. The fields are
 * in neither numeric nor strict alphabetical order, so check the whole class before choosing a
 * value for a new entry.
 */
public final class Layouts {
    /**
     * The about entries hold 2130903064 to 2130903066, above the abc block below that starts at
     * 2130903040, so declaration order does not follow value order here.
     */
    public static final int about = 2130903064;
    public static final int about_licence = 2130903065;
    public static final int about_main = 2130903066;
    /**
     * These 24 abc entries take 2130903040 through 2130903063, the lowest values in the class,
     * rising by one per line.
     */
    public static final int abc_action_bar_decor = 2130903040;
    public static final int abc_action_bar_decor_include = 2130903041;
    public static final int abc_action_bar_decor_overlay = 2130903042;
    public static final int abc_action_bar_home = 2130903043;
    public static final int abc_action_bar_tab = 2130903044;
    public static final int abc_action_bar_tabbar = 2130903045;
    public static final int abc_action_bar_title_item = 2130903046;
    public static final int abc_action_bar_view_list_nav_layout = 2130903047;
    public static final int abc_action_menu_item_layout = 2130903048;
    public static final int abc_action_menu_layout = 2130903049;
    public static final int abc_action_mode_bar = 2130903050;
    public static final int abc_action_mode_close_item = 2130903051;
    public static final int abc_activity_chooser_view = 2130903052;
    public static final int abc_activity_chooser_view_include = 2130903053;
    public static final int abc_activity_chooser_view_list_item = 2130903054;
    public static final int abc_expanded_menu_layout = 2130903055;
    public static final int abc_list_menu_item_checkbox = 2130903056;
    public static final int abc_list_menu_item_icon = 2130903057;
    public static final int abc_list_menu_item_layout = 2130903058;
    public static final int abc_list_menu_item_radio = 2130903059;
    public static final int abc_popup_menu_item_layout = 2130903060;
    public static final int abc_search_dropdown_item_icons_2line = 2130903061;
    public static final int abc_search_view = 2130903062;
    public static final int abc_simple_decor = 2130903063;
    /**
     * Numbering resumes at 2130903067, one past about_main, and from here rises by exactly one per
     * declared field through vlcwidget.
     */
    public static final int act_account = 2130903067;
    public static final int act_chungwha_sng_login = 2130903068;
    public static final int act_compacthelp = 2130903069;
    public static final int act_emergency_sms = 2130903070;
    public static final int act_facebookoauth = 2130903071;
    public static final int act_facebookoauth_setting = 2130903072;
    public static final int act_gallery = 2130903073;
    public static final int act_googleoauth = 2130903074;
    public static final int act_googleoauth_setting = 2130903075;
    public static final int act_help = 2130903076;
    public static final int act_image = 2130903077;
    public static final int act_livelife = 2130903078;
    public static final int act_logo = 2130903079;
    public static final int act_message = 2130903080;
    public static final int act_setting = 2130903081;
    public static final int act_simlock = 2130903082;
    public static final int act_timesetting = 2130903083;
    public static final int act_web = 2130903084;
    public static final int act_wifi = 2130903085;
    public static final int activity_main = 2130903086;
    public static final int activity_soldatia_v2 = 2130903087;
    public static final int activity_tutorial = 2130903088;
    public static final int advanced_options = 2130903089;
    public static final int audio_albums_songs = 2130903090;
    public static final int audio_browser = 2130903091;
    public static final int audio_browser_item = 2130903092;
    public static final int audio_browser_separator = 2130903093;
    /**
     * audio_media_switcher_item holds 2130903094 and the documented audio_player below takes
     * 2130903095, so that field sits inside the unbroken run.
     */
    public static final int audio_media_switcher_item = 2130903094;
    /**
     * Same name as a field in MenuRes but a different value (2130903095 here, 2131755009 there).
     * Both are plain ints, so passing one where the other is meant compiles without complaint.
     */
    public static final int audio_player = 2130903095;
    public static final int audio_player_tips = 2130903096;
    public static final int audio_playlist_item = 2130903097;
    public static final int audio_playlist_item_drag_shadow = 2130903098;
    public static final int audio_playlist_tips = 2130903099;
    public static final int auth_dialog = 2130903100;
    public static final int base = 2130903101;
    public static final int base_image = 2130903102;
    public static final int base_logo = 2130903103;
    public static final int browser = 2130903104;
    public static final int browser_item = 2130903105;
    public static final int debug_log = 2130903106;
    /**
     * The nine dialog_ entries occupy 2130903107 to 2130903115 in order, while
     * fw_dialog_dualbutton and soldatia_dialog_dualbutton are separate fields with their own
     * values, 2130903126 and 2130903161.
     */
    public static final int dialog_checkbox = 2130903107;
    public static final int dialog_dualbutton = 2130903108;
    public static final int dialog_editor = 2130903109;
    public static final int dialog_password = 2130903110;
    public static final int dialog_progressbar = 2130903111;
    public static final int dialog_sim_unlock = 2130903112;
    public static final int dialog_singlebutton = 2130903113;
    public static final int dialog_threebutton = 2130903114;
    public static final int dialog_wait = 2130903115;
    /**
     * Also named in MenuRes with another value (2130903116 here, 2131755010 there), so the class
     * prefix alone tells the two apart.
     */
    public static final int directory_view = 2130903116;
    public static final int directory_view_item = 2130903117;
    public static final int equalizer = 2130903118;
    public static final int equalizer_bar = 2130903119;
    public static final int expandable_jump_to_time = 2130903120;
    public static final int expandable_layout = 2130903121;
    public static final int expandable_speed_selector = 2130903122;
    public static final int expandable_time_sleep = 2130903123;
    public static final int fragment_email_login = 2130903124;
    public static final int fragment_email_registration = 2130903125;
    public static final int fw_dialog_dualbutton = 2130903126;
    public static final int history_list = 2130903127;
    public static final int info_dialog = 2130903128;
    public static final int item_event = 2130903129;
    public static final int item_fullscreen = 2130903130;
    public static final int item_gallery = 2130903131;
    public static final int item_message = 2130903132;
    public static final int item_oauth = 2130903133;
    public static final int item_simlock = 2130903134;
    public static final int item_video = 2130903135;
    public static final int item_wifi = 2130903136;
    public static final int list_header = 2130903137;
    public static final int list_item = 2130903138;
    public static final int list_page_load = 2130903139;
    public static final int live_recording = 2130903140;
    public static final int livelife_tc = 2130903141;
    public static final int logined_page = 2130903142;
    public static final int main = 2130903143;
    public static final int media_info = 2130903144;
    public static final int native_crash = 2130903145;
    public static final int not_compatible = 2130903146;
    public static final int notification = 2130903147;
    public static final int notification_expanded = 2130903148;
    /**
     * player through player_tips hold five consecutive values, 2130903149 to 2130903153, and
     * audio_player above is a distinct field at 2130903095.
     */
    public static final int player = 2130903149;
    public static final int player_live = 2130903150;
    public static final int player_remote = 2130903151;
    public static final int player_remote_control = 2130903152;
    public static final int player_tips = 2130903153;
    public static final int preference_information = 2130903154;
    public static final int reconnect_step = 2130903155;
    public static final int search = 2130903156;
    public static final int setting = 2130903157;
    public static final int setting_item = 2130903158;
    public static final int sidebar = 2130903159;
    public static final int sidebar_item = 2130903160;
    /**
     * The soldatia entries come before sliding_menu even though "so" sorts after "sl", yet the
     * values still rise by one per line from 2130903161 to 2130903164, so reordering these lines
     * changes no value.
     */
    public static final int soldatia_dialog_dualbutton = 2130903161;
    public static final int soldatia_main = 2130903162;
    public static final int sliding_menu = 2130903163;
    public static final int slidingmenumain = 2130903164;
    /**
     * support_simple_spinner_dropdown_item takes 2130903165 inside the later run rather than in
     * the low abc block, despite the shared naming style.
     */
    public static final int support_simple_spinner_dropdown_item = 2130903165;
    public static final int tab_layout = 2130903166;
    public static final int video_file_list = 2130903167;
    public static final int video_file_list_item = 2130903168;
    public static final int video_grid = 2130903169;
    public static final int video_grid_item = 2130903170;
    public static final int video_list_item = 2130903171;
    /**
     * vlcwidget holds 2130903172, the highest value in the class; any added entry needs a number
     * not already used in the range above, because callers could not tell apart two names with one
     * value.
     */
    public static final int vlcwidget = 2130903172;
}
