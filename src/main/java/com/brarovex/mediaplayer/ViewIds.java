/*
 * Defines a flat table of named int constants so other code can refer to each number by field name
 * instead of writing the raw literal. Every field is a public static final int set from a hex
 * literal, which makes it a compile-time constant: the compiler copies the number into each class
 * that reads it, so changing a value here only takes effect after those classes are recompiled
 * too, and such fields can serve as switch case labels. Every literal shares the upper half
 * 0x7F0B, so only the low sixteen bits tell the constants apart. The class keeps no mutable state
 * and has no methods; callers only read its fields.
 */
package com.brarovex.mediaplayer;

/**
 * Declared final so nothing can extend it. Because every member is static, the constants are read
 * through the class name without creating an instance.
 */
public final class ViewIds {
	/**
	 * Worked number: 0x7F0B0000 is 32523 × 65536 = 2131427328, so auth at 0x7F0B0064 is 2131427328
	 * + 100 = 2131427428. The top byte 0x7F is below 0x80, so the sign bit is clear and every
	 * value in this class is a positive int that orders the same whether compared signed or
	 * unsigned.
	 */
	public final static int auth = 0x7F0B0064;
	public final static int Access = 0x7F0B0065;
	public final static int img_Avatar = 0x7F0B0066;
	public final static int broadcast_title_edit = 0x7F0B0067;
	public final static int btn_ok = 0x7F0B0068;
	/**
	 * Value order does not follow declaration order. The slot between btn_ok (0x0068) and
	 * btn_setup (0x006A) is 0x0069, held by privacy_title much further down, so before using a
	 * number that looks free, search the whole class for it.
	 */
	public final static int btn_setup = 0x7F0B006A;
	public final static int layout_ctrl = 0x7F0B006B;
	/**
	 * btn_camera (0x006D) is declared before btn_video (0x006C), one of many spots where
	 * neighbouring lines are not in ascending value order.
	 */
	public final static int btn_camera = 0x7F0B006D;
	public final static int btn_video = 0x7F0B006C;
	public final static int fs_camera = 0x7F0B006E;
	public final static int fs_switch_left = 0x7F0B006F;
	public final static int fs_phone = 0x7F0B0070;
	public final static int fs_switch_right = 0x7F0B0071;
	public final static int gal_mutisel = 0x7F0B0072;
	public final static int gal_all = 0x7F0B0073;
	public final static int gal_download = 0x7F0B0074;
	public final static int gal_share = 0x7F0B0075;
	public final static int gallery = 0x7F0B0076;
	public final static int video_listView = 0x7F0B0077;
	public final static int broadcast_title = 0x7F0B0078;
	public final static int broadcast_description = 0x7F0B0079;
	public final static int btn_faq = 0x7F0B007B;
	public final static int btn_service = 0x7F0B007C;
	public final static int btn_manual = 0x7F0B007D;
	public final static int btn_terms = 0x7F0B007E;
	public final static int btn_legal = 0x7F0B007F;
	public final static int btn_info = 0x7F0B0080;
	public final static int image_pager = 0x7F0B0081;
	public final static int image_prev = 0x7F0B0082;
	public final static int image_next = 0x7F0B0083;
	/**
	 * The jump from image_next at 0x0083 to cover_notice at 0x008E is not a gap. 0x0084 through
	 * 0x008D are held by ctrls, rel_holder, background, tv, nation, btn, et, resend, player_cover
	 * and capturing, all declared in the later block.
	 */
	public final static int cover_notice = 0x7F0B008E;
	/**
	 * webv, webview (0x0042) and mybrowser (0x00AF) are three separate fields with three separate
	 * values, so code that reads one of them will not match a number stored under another.
	 */
	public final static int webv = 0x7F0B008F;
	public final static int start_logo = 0x7F0B0090;
	/**
	 * msg_date (0x0092) follows msg_date_address (0x0091), which is declared far below;
	 * msg_address and msg_delete continue the run at 0x0093 and 0x0094.
	 */
	public final static int msg_date = 0x7F0B0092;
	public final static int msg_address = 0x7F0B0093;
	public final static int msg_delete = 0x7F0B0094;
	/**
	 * camera_setting_screen (0x0095) starts a run through camera_setting (0x0098) whose middle
	 * values, camera_setting_btn (0x0096) and live_stream_setting_btn (0x0097), are declared in
	 * the later block.
	 */
	public final static int camera_setting_screen = 0x7F0B0095;
	/**
	 * date_text 0x00AA, date_button 0x00AB, time_text 0x00AC and time_button 0x00AD are
	 * consecutive. time_text sits in the later block and sim_listView (0x00A9) on the line below,
	 * so this run spans 0x00A9 to 0x00AD.
	 */
	public final static int date_text = 0x7F0B00AA;
	public final static int date_button = 0x7F0B00AB;
	public final static int time_button = 0x7F0B00AD;
	public final static int sim_listView = 0x7F0B00A9;
	/**
	 * logined is 0x00B4, one above app_name (0x00B3) declared later, and logined_text1 to
	 * logined_text3 are elsewhere at 0x0159 to 0x015B rather than next to it.
	 */
	public final static int logined = 0x7F0B00B4;
	public final static int splash_shot = 0x7F0B00B2;
	public final static int wifi_status = 0x7F0B00B0;
	public final static int wifi_list = 0x7F0B00B1;
	public final static int mybrowser = 0x7F0B00AF;
	public final static int liveLife_btn = 0x7F0B00A6;
	public final static int soldatia_main = 0x7F0B00A7;
	public final static int social_listView = 0x7F0B00A5;
	public final static int system_update = 0x7F0B00A3;
	public final static int system_update_text = 0x7F0B00A4;
	/**
	 * account_setting (0x009F) and its two text fields (0x00A0, 0x00A1) follow account_setting_btn
	 * at 0x009E, declared in the later block.
	 */
	public final static int account_setting = 0x7F0B009F;
	public final static int account_setting_text1 = 0x7F0B00A0;
	public final static int account_setting_text2 = 0x7F0B00A1;
	public final static int live_stream_setting = 0x7F0B009B;
	public final static int camera_setting = 0x7F0B0098;
	public final static int live_stream_setting_text1 = 0x7F0B009C;
	public final static int live_stream_setting_text2 = 0x7F0B009D;
	public final static int camera_setting_text1 = 0x7F0B0099;
	/**
	 * center_line (0x009A), centerLine (0x01C2) and centerView (0x00C3) are different fields. Java
	 * names are case-sensitive, so a change in spelling or casing selects a different number.
	 */
	public final static int center_line = 0x7F0B009A;
	/**
	 * camera_setting_text2 (0x00A8) is not next to camera_setting_text1 (0x0099); the two values
	 * are 15 apart.
	 */
	public final static int camera_setting_text2 = 0x7F0B00A8;
	public final static int privacy_title = 0x7F0B0069;
	/**
	 * message_setting (0x0048) follows message_setting_btn (0x0047) from the later block. The same
	 * button-then-field pattern repeats for data_mgmt_setting_btn (0x004A) before
	 * data_mgmt_setting (0x004B).
	 */
	public final static int message_setting = 0x7F0B0048;
	public final static int data_mgmt_setting = 0x7F0B004B;
	public final static int message_setting_text = 0x7F0B0049;
	public final static int data_mgmt_setting_text1 = 0x7F0B004C;
	public final static int data_mgmt_setting_text2 = 0x7F0B004D;
	public final static int message_listView = 0x7F0B004E;
	public final static int login_info = 0x7F0B004F;
	public final static int nickname_text = 0x7F0B0050;
	/**
	 * code_edit (0x0053) is declared before nickname_edit (0x0051). The value between them,
	 * 0x0052, is code_text in the later block.
	 */
	public final static int code_edit = 0x7F0B0053;
	public final static int nickname_edit = 0x7F0B0051;
	/**
	 * receiver1 to receiver3 and their buttons take 0x0058 to 0x005D in pairs. receiver (0x0057),
	 * just before them, is declared in the later block.
	 */
	public final static int receiver1 = 0x7F0B0058;
	public final static int receiver1_btn = 0x7F0B0059;
	public final static int receiver2 = 0x7F0B005A;
	public final static int receiver2_btn = 0x7F0B005B;
	public final static int receiver3 = 0x7F0B005C;
	public final static int receiver3_btn = 0x7F0B005D;
	public final static int sms_content_label = 0x7F0B005E;
	public final static int sms_btn = 0x7F0B005F;
	public final static int msg_body = 0x7F0B0060;
	public final static int delete_btn = 0x7F0B0061;
	public final static int dialog_cancel = 0x7F0B0062;
	public final static int dialog_confirm = 0x7F0B0063;
	/**
	 * cover (0x00D7) is distinct from cover_notice, player_cover and timelapse_cover; each has its
	 * own value.
	 */
	public final static int cover = 0x7F0B00D7;
	/**
	 * The fields from here to et_password_confirm fall within 0x011C to 0x0125. info (0x0121,
	 * declared later) sits between et_password (0x011F)/btn_register (0x0120) and et_fname
	 * (0x0122), so that range is not held only by these names.
	 */
	public final static int btn_register = 0x7F0B0120;
	public final static int text_email = 0x7F0B011C;
	public final static int text_password = 0x7F0B011E;
	public final static int et_email = 0x7F0B011D;
	public final static int et_password = 0x7F0B011F;
	public final static int et_fname = 0x7F0B0122;
	public final static int et_lname = 0x7F0B0123;
	public final static int et_birthday = 0x7F0B0124;
	public final static int et_password_confirm = 0x7F0B0125;
	/**
	 * btn_confirm (0x0054), confirm (0x00AE), dialog_confirm (0x0063) and tc_confirm (0x0158) are
	 * four separate numbers, so code that checks one will not react to the others.
	 */
	public final static int btn_confirm = 0x7F0B0054;
	public final static int tc_cancel = 0x7F0B0157;
	public final static int tc_confirm = 0x7F0B0158;
	public final static int tc_btn = 0x7F0B0156;
	/**
	 * The fields from here through sd_card use values scattered between 0x0189 and 0x01C4, with no
	 * grouping by value; read each literal rather than inferring it from its neighbours.
	 */
	public final static int ota_idc = 0x7F0B019B;
	public final static int gps_idc = 0x7F0B019C;
	public final static int sim_card = 0x7F0B0198;
	public final static int roaming = 0x7F0B0199;
	public final static int camera_wifi = 0x7F0B0196;
	public final static int battery = 0x7F0B0197;
	public final static int camera_timelapse = 0x7F0B0193;
	public final static int camera_timelapse_value = 0x7F0B0194;
	public final static int camera_resolution = 0x7F0B018E;
	public final static int camera_watch = 0x7F0B01A8;
	public final static int audio = 0x7F0B01A7;
	public final static int take_photo_ani = 0x7F0B01A9;
	public final static int camera_perform = 0x7F0B01B3;
	public final static int reconnect = 0x7F0B01AB;
	public final static int reconnect_step = 0x7F0B01AC;
	public final static int fb_live_settings = 0x7F0B01A1;
	public final static int recording_ani = 0x7F0B01A2;
	public final static int recording_text = 0x7F0B01A3;
	public final static int recording_time = 0x7F0B01A4;
	public final static int stream_ctrl = 0x7F0B01A6;
	public final static int btn_recorder = 0x7F0B01AE;
	public final static int camera_step = 0x7F0B01C4;
	/**
	 * step1/no1 and step2/no2 come in pairs where the no field is one below its step field: no1
	 * 0x01C7 with step1 0x01C8, and no2 0x01C9 with step2 0x01CA.
	 */
	public final static int step1 = 0x7F0B01C8;
	public final static int no1 = 0x7F0B01C7;
	public final static int step2 = 0x7F0B01CA;
	public final static int no2 = 0x7F0B01C9;
	public final static int phone_step = 0x7F0B01C6;
	public final static int phone = 0x7F0B01C5;
	public final static int centerLine = 0x7F0B01C2;
	public final static int btn_video_mode = 0x7F0B01AF;
	public final static int camera_gallery = 0x7F0B01AD;
	public final static int setting_rel = 0x7F0B01C1;
	public final static int timelapse_cover = 0x7F0B0189;
	public final static int livePopupLayout = 0x7F0B018C;
	public final static int camera_resolution_container = 0x7F0B018D;
	public final static int camera_resolution_setting = 0x7F0B018F;
	public final static int camera_resolution_settingSize = 0x7F0B0190;
	public final static int live_record_tips = 0x7F0B018B;
	public final static int remaining_count = 0x7F0B019E;
	public final static int live_idc = 0x7F0B019F;
	public final static int status_bar = 0x7F0B0195;
	public final static int sd_card = 0x7F0B019D;
	public final static int msg_date_address = 0x7F0B0091;
	/**
	 * content (0x00D1) and content_TextView (0x01D1) differ by a single hex digit, 0x100 or 256
	 * apart. A typo in that digit gives a valid but different constant, with no compile error.
	 */
	public final static int content = 0x7F0B00D1;
	public final static int item_download_big = 0x7F0B012C;
	public final static int item_downloaded_big = 0x7F0B012D;
	public final static int item_download_small = 0x7F0B012E;
	public final static int item_downloaded_small = 0x7F0B012F;
	/**
	 * The event_ fields from here to event_resolution run consecutively from 0x0130 to 0x0138,
	 * right after the item_download/downloaded pairs at 0x012C to 0x012F.
	 */
	public final static int event_selected = 0x7F0B0130;
	public final static int event_image = 0x7F0B0131;
	public final static int event_duration = 0x7F0B0132;
	public final static int event_event = 0x7F0B0133;
	public final static int event_emergency = 0x7F0B0134;
	public final static int event_name = 0x7F0B0135;
	public final static int event_date = 0x7F0B0136;
	public final static int event_resolution_icon = 0x7F0B0137;
	public final static int event_resolution = 0x7F0B0138;
	public final static int full_loading = 0x7F0B0139;
	public final static int full_image = 0x7F0B013A;
	public final static int gallery_image = 0x7F0B013C;
	public final static int gallery_video = 0x7F0B013E;
	public final static int gallery_selected = 0x7F0B013F;
	public final static int item_image = 0x7F0B0140;
	/**
	 * item_name (0x013B) sits between full_image (0x013A) and gallery_image (0x013C) instead of
	 * with the other item_ fields from 0x0140 upward.
	 */
	public final static int item_name = 0x7F0B013B;
	public final static int item_date = 0x7F0B0141;
	public final static int item_address = 0x7F0B0142;
	public final static int item_setting = 0x7F0B0143;
	/**
	 * item_sub (0x0145) is declared before item_title (0x0144), and item_selected (0x0148) comes
	 * before item_downloaded (0x0147) and item_download (0x0146), so this group counts down in
	 * places.
	 */
	public final static int item_sub = 0x7F0B0145;
	public final static int item_title = 0x7F0B0144;
	public final static int item_selected = 0x7F0B0148;
	public final static int item_downloaded = 0x7F0B0147;
	public final static int item_download = 0x7F0B0146;
	public final static int item_duration = 0x7F0B0149;
	public final static int item_resolution_icon = 0x7F0B014A;
	public final static int item_resolution = 0x7F0B014B;
	public final static int info_layout = 0x7F0B015F;
	public final static int info_progress = 0x7F0B0160;
	public final static int info_text = 0x7F0B0161;
	public final static int pane = 0x7F0B015D;
	public final static int fragment_placeholder = 0x7F0B015E;
	public final static int root_container = 0x7F0B015C;
	public final static int logined_text1 = 0x7F0B0159;
	public final static int logined_text2 = 0x7F0B015A;
	public final static int logined_text3 = 0x7F0B015B;
	public final static int errormsg = 0x7F0B0169;
	public final static int send_log = 0x7F0B0166;
	public final static int crash_log = 0x7F0B0165;
	/**
	 * play 0x0164, songName 0x016A, forward 0x016B, stop 0x016C and backward 0x016F. The values in
	 * between, 0x016D and 0x016E, are buttons and album in the later block.
	 */
	public final static int play = 0x7F0B0164;
	public final static int songName = 0x7F0B016A;
	public final static int stop = 0x7F0B016C;
	public final static int forward = 0x7F0B016B;
	public final static int backward = 0x7F0B016F;
	public final static int restart_vlc = 0x7F0B0167;
	public final static int message = 0x7F0B0168;
	public final static int player_surface_frame = 0x7F0B0170;
	public final static int player_surface = 0x7F0B0171;
	public final static int player_tips_progress = 0x7F0B01BC;
	public final static int player_tips_subtitle = 0x7F0B01BD;
	public final static int player_tips_audio = 0x7F0B01BE;
	public final static int subtitles_surface = 0x7F0B0172;
	public final static int player_tips_lock = 0x7F0B01C0;
	public final static int player_tips_size = 0x7F0B01BF;
	/**
	 * lock_overlay_button (0x0182) and okgotit_button (0x00EC) are declared next to each other but
	 * lie far apart in value.
	 */
	public final static int lock_overlay_button = 0x7F0B0182;
	public final static int okgotit_button = 0x7F0B00EC;
	/**
	 * The player_overlay_ fields are spread between 0x0173 and 0x0188, with option_overlay,
	 * progress_overlay and lock_overlay_button mixed into the same range.
	 */
	public final static int option_overlay = 0x7F0B017C;
	public final static int player_overlay_battery = 0x7F0B017A;
	public final static int player_overlay_systime = 0x7F0B017B;
	public final static int player_overlay_header = 0x7F0B0178;
	public final static int player_overlay_title = 0x7F0B0179;
	public final static int player_overlay_info = 0x7F0B0177;
	public final static int player_overlay_audio = 0x7F0B017F;
	public final static int player_overlay_subtitle = 0x7F0B017E;
	public final static int player_overlay_navmenu = 0x7F0B0180;
	public final static int player_overlay_adv_function = 0x7F0B0188;
	public final static int player_overlay_size = 0x7F0B0181;
	public final static int player_overlay_length = 0x7F0B0186;
	public final static int player_overlay_seekbar = 0x7F0B0185;
	public final static int player_overlay_time = 0x7F0B0184;
	public final static int progress_overlay = 0x7F0B017D;
	/**
	 * playlist_switch (0x00DE) and adv_function (0x00DF) fall in the same run as
	 * audio_media_switcher (0x00DD) and header_time (0x00E0), but they are declared on scattered
	 * lines.
	 */
	public final static int playlist_switch = 0x7F0B00DE;
	public final static int option_nodvd_overlay = 0x7F0B01B9;
	public final static int player_overlay_timebackward = 0x7F0B01BA;
	public final static int player_overlay_lengthforward = 0x7F0B01BB;
	public final static int player_overlay_background = 0x7F0B01B8;
	public final static int adv_function = 0x7F0B00DF;
	public final static int view_switcher = 0x7F0B00E2;
	public final static int cover_media_switcher = 0x7F0B00E3;
	public final static int audio_media_switcher = 0x7F0B00DD;
	public final static int progressBar = 0x7F0B00DC;
	public final static int artist = 0x7F0B00DB;
	/**
	 * header (0x00CC) and header_layout (0x00CD) are consecutive, while header_play_pause (0x00E1)
	 * and header_time (0x00E0) are in another run.
	 */
	public final static int header = 0x7F0B00CC;
	public final static int header_layout = 0x7F0B00CD;
	public final static int header_play_pause = 0x7F0B00E1;
	public final static int header_time = 0x7F0B00E0;
	public final static int timeline = 0x7F0B00E5;
	public final static int length = 0x7F0B00E6;
	public final static int player_overlay_loading = 0x7F0B0175;
	public final static int player_overlay_loading_text = 0x7F0B0176;
	/**
	 * repeat 0x00E8, play_pause 0x00E9, next 0x00EA and previous 0x00EB continue from shuffle
	 * (0x00E7). previous is declared before next even though it has the higher value.
	 */
	public final static int repeat = 0x7F0B00E8;
	public final static int play_pause = 0x7F0B00E9;
	public final static int previous = 0x7F0B00EB;
	public final static int next = 0x7F0B00EA;
	public final static int shuffle = 0x7F0B00E7;
	public final static int item_more = 0x7F0B00D9;
	public final static int footer = 0x7F0B00DA;
	public final static int playlist_item = 0x7F0B00ED;
	public final static int item_expansion = 0x7F0B00EE;
	public final static int move = 0x7F0B00EF;
	public final static int layout_footer = 0x7F0B00F0;
	public final static int remote_player_surface_frame = 0x7F0B01B5;
	public final static int remote_player_surface = 0x7F0B01B6;
	public final static int remote_subtitles_surface = 0x7F0B01B7;
	public final static int player_overlay_forward = 0x7F0B0187;
	/**
	 * text (0x0108), textview (0x00FB), textView (0x01E0) and textView1 (0x01CE) are four separate
	 * fields. textview and textView differ only in letter case and still map to different numbers.
	 */
	public final static int text = 0x7F0B0108;
	public final static int item_descrp = 0x7F0B00FD;
	public final static int btn_done = 0x7F0B0126;
	public final static int scrollView = 0x7F0B0101;
	public final static int dialog_progress = 0x7F0B0106;
	/**
	 * From here on, several fields such as image, icon, title and the search_ fields use low
	 * halves below 0x0050, the bottom of the range used in this class.
	 */
	public final static int image = 0x7F0B002C;
	public final static int icon = 0x7F0B002F;
	public final static int title = 0x7F0B0030;
	public final static int checkbox = 0x7F0B0032;
	public final static int radio = 0x7F0B0034;
	public final static int shortcut = 0x7F0B0033;
	public final static int expanded_menu = 0x7F0B0031;
	public final static int logo = 0x7F0B0043;
	public final static int submit_area = 0x7F0B003E;
	public final static int search_go_btn = 0x7F0B003F;
	public final static int search_close_btn = 0x7F0B003D;
	public final static int fling_view_group = 0x7F0B0041;
    /**
     * These four lines write the modifiers as public static final rather than public final static.
     * Java treats the two orders the same, so these are ordinary compile-time constants like the
     * rest.
     */
    public static final int top_action_bar = 0x7F0B0025;
    public static final int action_bar_title = 0x7F0B0027;
    public static final int action_bar_subtitle = 0x7F0B0028;
    public static final int action_mode_close_button = 0x7F0B0029;
	
	/**
	 * app_name is 0x00B3, which lies among the early values next to logined (0x00B4), even though
	 * it is declared after the block that ends above.
	 */
	public final static int app_name = 0x7F0B00B3;
	public final static int action_settings = 0x7F0B01FC;
	/**
	 * The ml_menu_ fields fill 0x01FF through 0x0208 with no gaps. ml_menu_preferences (0x0207) is
	 * declared before ml_menu_refresh (0x0205) and ml_menu_equalizer (0x0206), so declaration
	 * order again differs from value order.
	 */
	public final static int ml_menu_search = 0x7F0B01FF;
	public final static int ml_menu_open_mrl = 0x7F0B0200;
	public final static int browser_item_selected = 0x7F0B00F5;
	public final static int browser_item_dir = 0x7F0B00F6;
	public final static int songs = 0x7F0B00CB;
	public final static int artists = 0x7F0B00CE;
	public final static int albums = 0x7F0B00CA;
	public final static int genres = 0x7F0B00CF;
	public final static int no_media = 0x7F0B00D0;
	public final static int copy_to_clipboard = 0x7F0B00FA;
	public final static int clear_log = 0x7F0B00F9;
	public final static int start_log = 0x7F0B00F7;
	public final static int stop_log = 0x7F0B00F8;
	public final static int reset = 0x7F0B0119;
	public final static int cancel = 0x7F0B011A;
	public final static int ml_menu_sortby = 0x7F0B0201;
	public final static int ml_menu_sortby_name = 0x7F0B0202;
	public final static int ml_menu_sortby_length = 0x7F0B0203;
	public final static int ml_menu_last_playlist = 0x7F0B0204;
	public final static int ml_menu_preferences = 0x7F0B0207;
	public final static int ml_menu_refresh = 0x7F0B0205;
	public final static int ml_menu_equalizer = 0x7F0B0206;
	public final static int ml_menu_about = 0x7F0B0208;
	/**
	 * search_clear_history (0x0209) follows ml_menu_about (0x0208), and action_del (0x020A) in the
	 * later block continues that run.
	 */
	public final static int search_clear_history = 0x7F0B0209;

	/**
	 * The block from here to the end is mostly in name order rather than value order, so
	 * neighbouring lines tell nothing about nearby free values; check the whole class before
	 * adding a number.
	 */
	public final static int account_setting_btn = 0x7F0B009E;
	public final static int action_bar = 0x7F0B0021;
	public final static int action_bar_activity_content = 0x7F0B0001;
	public final static int action_bar_container = 0x7F0B0020;
	public final static int action_bar_overlay_layout = 0x7F0B0024;
	public final static int action_bar_root = 0x7F0B001F;
	public final static int action_context_bar = 0x7F0B0022;
	public final static int action_del = 0x7F0B020A;
	public final static int action_menu_divider = 0x7F0B0002;
	public final static int action_menu_presenter = 0x7F0B0003;
	public final static int actionbar = 0x7F0B00F4;
	public final static int activity_chooser_view_content = 0x7F0B002A;
	public final static int add_subtitle = 0x7F0B00C8;
	public final static int advanced_layout = 0x7F0B00C7;
	public final static int album = 0x7F0B016E;
	public final static int albums_list = 0x7F0B00D3;
	/**
	 * always 0x0010, collapseActionView 0x0011, ifRoom 0x0012, never 0x0013 and withText 0x0014
	 * form one unbroken run, though the alphabetical layout spreads them across this block.
	 */
	public final static int always = 0x7F0B0010;
	public final static int artists_list = 0x7F0B00D2;
	public final static int audio_list_browser_append = 0x7F0B01F0;
	public final static int audio_list_browser_delete = 0x7F0B01F3;
	public final static int audio_list_browser_play = 0x7F0B01EF;
	public final static int audio_list_browser_play_all = 0x7F0B01F2;
	public final static int audio_list_browser_set_song = 0x7F0B01F5;
	public final static int audio_player = 0x7F0B0163;
	public final static int audio_player_filling = 0x7F0B0162;
	public final static int audio_player_mini_remove = 0x7F0B01F6;
	public final static int back_Button = 0x7F0B01CD;
	public final static int background = 0x7F0B0086;
	/**
	 * beginning 0x0017, end 0x0018, middle 0x0019, none 0x001A, left 0x001B and right 0x001C are
	 * consecutive, preceded by dialog (0x0015) and dropdown (0x0016).
	 */
	public final static int beginning = 0x7F0B0017;
	public final static int broadcast_description_edit = 0x7F0B007A;
	public final static int btn = 0x7F0B0089;
	public final static int btn_create_soldatia = 0x7F0B00BD;
	public final static int btn_email_login = 0x7F0B00BF;
	public final static int btn_login = 0x7F0B00BC;
	public final static int btn_logout = 0x7F0B00C1;
	public final static int btn_resend = 0x7F0B00C0;
	public final static int buttonStart = 0x7F0B00C6;
	public final static int buttons = 0x7F0B016D;
	public final static int camera = 0x7F0B01C3;
	public final static int camera_available_space = 0x7F0B0191;
	public final static int camera_setting_btn = 0x7F0B0096;
	public final static int camera_timelapse_container = 0x7F0B0192;
	public final static int capturing = 0x7F0B008D;
	public final static int centerView = 0x7F0B00C3;
	public final static int check = 0x7F0B00FC;
	public final static int clock = 0x7F0B01B1;
	public final static int code_text = 0x7F0B0052;
	public final static int collapseActionView = 0x7F0B0011;
	public final static int colon = 0x7F0B0112;
	public final static int confirm = 0x7F0B00AE;
	public final static int content_TextView = 0x7F0B01D1;
	public final static int ctrls = 0x7F0B0084;
	public final static int current_date = 0x7F0B01B2;
	public final static int current_time = 0x7F0B01B0;
	public final static int data_mgmt_setting_btn = 0x7F0B004A;
	public final static int default_activity_button = 0x7F0B002D;
	public final static int dialog = 0x7F0B0015;
	public final static int dialog_close = 0x7F0B00FF;
	public final static int dialog_middle = 0x7F0B0105;
	public final static int dialog_msg = 0x7F0B00FE;
	public final static int dialog_ok = 0x7F0B0104;
	public final static int dialog_pass = 0x7F0B0103;
	public final static int dialog_pass_title = 0x7F0B0102;
	public final static int dialog_title = 0x7F0B0100;
	public final static int directory_view_append = 0x7F0B01F8;
	public final static int directory_view_delete = 0x7F0B01F9;
	public final static int directory_view_play = 0x7F0B01F7;
	public final static int directory_view_play_audio = 0x7F0B01FA;
	public final static int directory_view_play_video = 0x7F0B01FB;
	/**
	 * disableHome 0x000A, homeAsUp 0x000B, showCustom 0x000C, showHome 0x000D, showTitle 0x000E
	 * and useLogo 0x000F make a six-value run declared in separate places.
	 */
	public final static int disableHome = 0x7F0B000A;
	public final static int dropdown = 0x7F0B0016;
	public final static int dvi_icon = 0x7F0B0107;
	public final static int edit_query = 0x7F0B0035;
	public final static int end = 0x7F0B0018;
	public final static int equalizer = 0x7F0B00C9;
	/**
	 * The equalizer_ fields take every value from 0x0109 (equalizer_button) to 0x0110
	 * (equalizer_value). equalizer itself is the unrelated 0x00C9, so the shared prefix does not
	 * imply nearby values.
	 */
	public final static int equalizer_band = 0x7F0B010F;
	public final static int equalizer_bands = 0x7F0B010D;
	public final static int equalizer_button = 0x7F0B0109;
	public final static int equalizer_preamp = 0x7F0B010B;
	public final static int equalizer_presets = 0x7F0B010A;
	public final static int equalizer_scroll = 0x7F0B010C;
	public final static int equalizer_seek = 0x7F0B010E;
	public final static int equalizer_value = 0x7F0B0110;
	public final static int et = 0x7F0B008A;
	public final static int et_holder = 0x7F0B00B9;
	public final static int event_download = 0x7F0B012A;
	public final static int event_downloaded = 0x7F0B012B;
	public final static int expand_activities_button = 0x7F0B002B;
	public final static int fileList_LstView = 0x7F0B01E4;
	public final static int fileName_TextView = 0x7F0B01E6;
	public final static int fullscreen = 0x7F0B001D;
	public final static int gallery_downloaded = 0x7F0B013D;
	public final static int genres_list = 0x7F0B00D5;
	public final static int have_soldatia = 0x7F0B00BE;
	public final static int hide = 0x7F0B0129;
	public final static int history_view_delete = 0x7F0B01FE;
	public final static int history_view_play = 0x7F0B01FD;
	/**
	 * home is 0x7F0B0000, the lowest value the 0x7F0B prefix allows, since its low half is zero.
	 */
	public final static int home = 0x7F0B0000;
	public final static int homeAsUp = 0x7F0B000B;
	/**
	 * hour 0x0111, colon 0x0112, min 0x0113, sec 0x0114, ok 0x0115 and more 0x0116 run on directly
	 * after equalizer_value (0x0110).
	 */
	public final static int hour = 0x7F0B0111;
	public final static int ifRoom = 0x7F0B0012;
	public final static int imageList_Button = 0x7F0B01E3;
	/**
	 * indicate 0x01D9, indicate_title 0x01DA, indicate_00 0x01DB and indicate_01 0x01DC are
	 * consecutive. The title is numbered before the two numbered entries, even though indicate_00
	 * and indicate_01 are declared first.
	 */
	public final static int indicate = 0x7F0B01D9;
	public final static int indicate_00 = 0x7F0B01DB;
	public final static int indicate_01 = 0x7F0B01DC;
	public final static int indicate_title = 0x7F0B01DA;
	public final static int info = 0x7F0B0121;
	public final static int label = 0x7F0B00B5;
	public final static int label1 = 0x7F0B00B6;
	public final static int label2 = 0x7F0B00B7;
	public final static int lay_base = 0x7F0B00F1;
	public final static int lay_content = 0x7F0B00F3;
	public final static int layout_flipper_loading = 0x7F0B01E8;
	public final static int layout_item = 0x7F0B00D6;
	public final static int left = 0x7F0B001B;
	/**
	 * listMode 0x0007, normal 0x0008 and tabMode 0x0009 are consecutive and sit just below the
	 * disableHome run that starts at 0x000A.
	 */
	public final static int listMode = 0x7F0B0007;
	public final static int list_item = 0x7F0B002E;
	/**
	 * live_record through live_record_label3 run from 0x0151 to 0x0155. live_record_tips is the
	 * separate 0x018B.
	 */
	public final static int live_record = 0x7F0B0151;
	public final static int live_record_image = 0x7F0B0152;
	public final static int live_record_label1 = 0x7F0B0153;
	public final static int live_record_label2 = 0x7F0B0154;
	public final static int live_record_label3 = 0x7F0B0155;
	public final static int live_stream_setting_btn = 0x7F0B0097;
	public final static int live_transmition = 0x7F0B01A0;
	public final static int ll_holder = 0x7F0B00B8;
	public final static int load_icon = 0x7F0B014F;
	public final static int load_id = 0x7F0B014E;
	public final static int load_text = 0x7F0B0150;
	public final static int loading_layout = 0x7F0B014D;
	/**
	 * main_link 0x0044, main_revision 0x0045 and main_compiled 0x0046 are consecutive but declared
	 * in the reverse of that order.
	 */
	public final static int main_compiled = 0x7F0B0046;
	public final static int main_link = 0x7F0B0044;
	public final static int main_revision = 0x7F0B0045;
	public final static int margin = 0x7F0B001E;
	public final static int message_setting_btn = 0x7F0B0047;
	public final static int middle = 0x7F0B0019;
	public final static int min = 0x7F0B0113;
	/**
	 * The ml_item_ fields cover 0x01E9 to 0x01ED in the order thumbnail, progress, title,
	 * subtitle, layout_thumbnail, which is not the order they are declared in.
	 */
	public final static int ml_item_layout_thumbnail = 0x7F0B01ED;
	public final static int ml_item_progress = 0x7F0B01EA;
	public final static int ml_item_subtitle = 0x7F0B01EC;
	public final static int ml_item_thumbnail = 0x7F0B01E9;
	public final static int ml_item_title = 0x7F0B01EB;
	public final static int more = 0x7F0B0116;
	public final static int name_TextView = 0x7F0B01D0;
	public final static int nation = 0x7F0B0088;
	public final static int never = 0x7F0B0013;
	public final static int no_live_stream = 0x7F0B018A;
	public final static int none = 0x7F0B001A;
	public final static int normal = 0x7F0B0008;
	public final static int not_show_again = 0x7F0B0128;
	public final static int ok = 0x7F0B0115;
	public final static int phone_only = 0x7F0B01F4;
	public final static int photo_timer_ani = 0x7F0B01AA;
	public final static int player_cover = 0x7F0B008C;
	public final static int player_overlay_backward = 0x7F0B0183;
	public final static int player_overlay_play = 0x7F0B0174;
	public final static int player_overlay_tips = 0x7F0B0173;
	public final static int preview_ImageView = 0x7F0B01E5;
	/**
	 * progress_circular (0x0004) and progress_horizontal (0x0005) are distinct from progressBar
	 * (0x00DC) and dialog_progress (0x0106).
	 */
	public final static int progress_circular = 0x7F0B0004;
	public final static int progress_horizontal = 0x7F0B0005;
	public final static int receiver = 0x7F0B0057;
	public final static int reconnect_setting = 0x7F0B01B4;
	public final static int rel_holder = 0x7F0B0085;
	public final static int relativeLayout1 = 0x7F0B01E1;
	public final static int relative_layout = 0x7F0B0118;
	public final static int resend = 0x7F0B008B;
	public final static int right = 0x7F0B001C;
	public final static int scrollView1 = 0x7F0B0127;
	/**
	 * search_bar 0x0036 through search_voice_btn 0x0040 form one run that also includes
	 * search_close_btn (0x003D), submit_area (0x003E) and search_go_btn (0x003F) from the earlier
	 * block. search_text (0x01CB) falls outside it.
	 */
	public final static int search_badge = 0x7F0B0037;
	public final static int search_bar = 0x7F0B0036;
	public final static int search_button = 0x7F0B0038;
	public final static int search_edit_frame = 0x7F0B0039;
	public final static int search_mag_icon = 0x7F0B003A;
	public final static int search_plate = 0x7F0B003B;
	public final static int search_src_text = 0x7F0B003C;
	public final static int search_text = 0x7F0B01CB;
	public final static int search_voice_btn = 0x7F0B0040;
	public final static int sec = 0x7F0B0114;
	public final static int selected_view = 0x7F0B0006;
	public final static int setting_Bar = 0x7F0B01CC;
	public final static int setting_ListView = 0x7F0B01CF;
	public final static int showCustom = 0x7F0B000C;
	public final static int showHome = 0x7F0B000D;
	public final static int showTitle = 0x7F0B000E;
	/**
	 * soldatia 0x01D3 opens a run to 0x01D8 in which buttons and labels alternate: soldatia_btn
	 * 0x01D4, label1 0x01D5, btn1 0x01D6, label2 0x01D7, btn2 0x01D8.
	 */
	public final static int soldatia = 0x7F0B01D3;
	public final static int soldatia_bg = 0x7F0B011B;
	public final static int soldatia_btn = 0x7F0B01D4;
	public final static int soldatia_btn1 = 0x7F0B01D6;
	public final static int soldatia_btn2 = 0x7F0B01D8;
	public final static int soldatia_label1 = 0x7F0B01D5;
	public final static int soldatia_label2 = 0x7F0B01D7;
	/**
	 * skip (0x01DD) is declared after the soldatia fields, which breaks the name order of this
	 * block. Its value follows indicate_01 (0x01DC), and sliding_menu (0x01DE) comes right after
	 * it.
	 */
	public final static int skip = 0x7F0B01DD;
	public final static int sliding_menu = 0x7F0B01DE;
	public final static int slidingmenumain = 0x7F0B01DF;
	public final static int sms_idc = 0x7F0B019A;
	public final static int songs_list = 0x7F0B00D4;
	public final static int songs_view_only = 0x7F0B01F1;
	public final static int speed_seek_bar = 0x7F0B0117;
	public final static int split_action_bar = 0x7F0B0023;
	public final static int stub_content = 0x7F0B00F2;
	public final static int subtitle = 0x7F0B00D8;
	public final static int system_update_btn = 0x7F0B00A2;
	public final static int tabMode = 0x7F0B0009;
	public final static int textContent = 0x7F0B00C5;
	public final static int textLink = 0x7F0B0056;
	public final static int textTitle = 0x7F0B0055;
	public final static int textView = 0x7F0B01E0;
	public final static int textView1 = 0x7F0B01CE;
	public final static int textWelcome = 0x7F0B00C4;
	public final static int textview = 0x7F0B00FB;
	public final static int textview_nomedia = 0x7F0B01E7;
	public final static int time = 0x7F0B00E4;
	public final static int time_text = 0x7F0B00AC;
	public final static int timeline_parent = 0x7F0B01EE;
	public final static int tv = 0x7F0B0087;
	public final static int tv_countrycode = 0x7F0B00BB;
	public final static int tv_countryname = 0x7F0B00BA;
	public final static int tv_version = 0x7F0B00C2;
	public final static int up = 0x7F0B0026;
	public final static int useLogo = 0x7F0B000F;
	public final static int videoList_Button = 0x7F0B01E2;
	/**
	 * video_list_play_from_start 0x020B, video_list_play_audio 0x020C, video_list_info 0x020D and
	 * video_list_delete 0x020E are consecutive but declared in reverse.
	 */
	public final static int video_list_delete = 0x7F0B020E;
	public final static int video_list_info = 0x7F0B020D;
	public final static int video_list_play_audio = 0x7F0B020C;
	public final static int video_list_play_from_start = 0x7F0B020B;
	public final static int viewpagerLayout = 0x7F0B01D2;
	public final static int watch = 0x7F0B01A5;
	/**
	 * webview (0x0042) sits in the low run next to fling_view_group (0x0041) and logo (0x0043),
	 * far from webv and mybrowser.
	 */
	public final static int webview = 0x7F0B0042;
	public final static int wifi_name = 0x7F0B014C;
	/**
	 * withText (0x0014) ends the class and closes the always-to-withText run that started at
	 * 0x0010.
	 */
	public final static int withText = 0x7F0B0014;
}
