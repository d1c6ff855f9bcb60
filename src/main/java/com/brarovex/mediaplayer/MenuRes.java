/*
 * Holds menu ids as static final int constants, so the compiler inlines them into callers;
 * changing a value here requires those callers to be rebuilt.
 */
package com.brarovex.mediaplayer;

/**
 * Menu resource ids: eight consecutive values, 2131755008 to 2131755015, in declaration order; no other class
 * here uses this range.
 */
public final class MenuRes {
    public static final int audio_list_browser = 2131755008;
    public static final int audio_player = 2131755009;
    public static final int directory_view = 2131755010;
    public static final int google_oauth = 2131755011;
    public static final int history_view = 2131755012;
    public static final int media_library = 2131755013;
    public static final int sms = 2131755014;
    public static final int video_list = 2131755015;
}
