/*
 * Declares integer constants only, with no behavior. Each static final int set from a literal is
 * inlined by the compiler into the classes that read it, so an edit here needs those readers
 * rebuilt. Names ending in _list and _values pair up by name, but only the names carry that
 * pairing, and nothing in this class links them.
 */
package com.brarovex.mediaplayer;

/**
 * The 61 values cover 0x7f090000 through 0x7f09003c exactly once each. The declarations are
 * alphabetical but the numbering is not, so neighbours in the source are not neighbours by value.
 */
public final class ArrayRes {
	public static final int aouts=0x7f09001b;
	/**
	 * aouts_froyo is 0x7f09001a, one below aouts declared just before it. The same reversal holds
	 * for aouts_values and aouts_values_froyo, at 0x7f09001d and 0x7f09001c.
	 */
	public static final int aouts_froyo=0x7f09001a;
	public static final int aouts_values=0x7f09001d;
	public static final int aouts_values_froyo=0x7f09001c;
	public static final int audio_title_alignment_list=0x7f090016;
	public static final int audio_title_alignment_values=0x7f090017;
	public static final int big_video_download_list=0x7f09002b;
	/**
	 * burst_values holds the lowest value, 0x7f090000, even though it sits mid-list.
	 * setting_video_mute_list, at 0x7f09003c, holds the highest.
	 */
	public static final int burst_values=0x7f090000;
	public static final int chroma_formats=0x7f09001f;
	/**
	 * Here the values entry (0x7f09001e) is one below its list entry, while the
	 * audio_title_alignment pair runs list then values (0x7f090016, 0x7f090017). One id of a pair
	 * cannot be derived from the other by arithmetic.
	 */
	public static final int chroma_formats_values=0x7f09001e;
	public static final int deblocking_list=0x7f090012;
	public static final int deblocking_values=0x7f090013;
	public static final int hardware_acceleration_list=0x7f090010;
	public static final int hardware_acceleration_values=0x7f090011;
	public static final int photo_size=0x7f090025;
	public static final int screen_orientation_list=0x7f090014;
	public static final int screen_orientation_values=0x7f090015;
	public static final int setting_auto_power_off_list=0x7f09003b;
	public static final int setting_awb_list=0x7f09000f;
	public static final int setting_burst_interval_list=0x7f090009;
	public static final int setting_burst_list=0x7f090008;
	public static final int setting_cap_timescape_duration_list=0x7f09000b;
	public static final int setting_cap_timescape_interval_list=0x7f09000a;
	public static final int setting_datestamp_list=0x7f09000e;
	public static final int setting_file_sort_list=0x7f090007;
	public static final int setting_gps_list=0x7f090035;
	public static final int setting_language_list=0x7f090029;
	public static final int setting_microphone_list=0x7f090028;
	public static final int setting_network_data_list=0x7f090032;
	public static final int setting_network_roaming_list=0x7f090034;
	public static final int setting_photo_quality_list=0x7f090005;
	public static final int setting_photo_shot_mode_list=0x7f090038;
	public static final int setting_photo_stamp_date_list=0x7f09002f;
	public static final int setting_photo_stamp_driverid_list=0x7f090031;
	public static final int setting_photo_stamp_list=0x7f090004;
	public static final int setting_photo_stamp_time_list=0x7f090030;
	public static final int setting_playback_list=0x7f090027;
	public static final int setting_power_supply_list=0x7f090006;
	public static final int setting_setting_orientation_list=0x7f090033;
	public static final int setting_time_mode_list=0x7f090036;
	public static final int setting_timelapse_list=0x7f09003a;
	public static final int setting_vid_timescape_duration_list=0x7f09000d;
	public static final int setting_vid_timescape_interval_list=0x7f09000c;
	public static final int setting_video_live_quality_list=0x7f090039;
	public static final int setting_video_loop_list=0x7f090037;
	public static final int setting_video_mute_list=0x7f09003c;
	public static final int setting_video_quality_list=0x7f090001;
	public static final int setting_video_stamp_date_list=0x7f09002c;
	public static final int setting_video_stamp_driverid_list=0x7f09002e;
	public static final int setting_video_stamp_list=0x7f090003;
	public static final int setting_video_stamp_time_list=0x7f09002d;
	public static final int setting_video_wdr_list=0x7f090002;
	public static final int setting_wifi_config=0x7f090026;
	public static final int small_video_download_list=0x7f09002a;
	public static final int subtitles_encoding_list=0x7f090018;
	public static final int subtitles_encoding_values=0x7f090019;
	public static final int video_quality=0x7f090024;
	public static final int vouts=0x7f090022;
	public static final int vouts_froyo=0x7f090023;
	public static final int vouts_values=0x7f090020;
	public static final int vouts_values_froyo=0x7f090021;
}
