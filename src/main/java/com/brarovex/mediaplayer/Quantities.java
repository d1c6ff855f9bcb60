/*
 * Holds seven int constants, one per quantity name, listed alphabetically while their values span
 * 2131689472 to 2131689478 in a different order.
 */
package com.brarovex.mediaplayer;

public final class Quantities {
    public static final int albums_quantity = 2131689474;
    public static final int mediafiles_quantity = 2131689476;
    public static final int search_found_results_quantity = 2131689472;
    public static final int songs_quantity = 2131689473;
    public static final int subfolders_quantity = 2131689475;
    public static final int track_channels_info_quantity = 2131689478;
    public static final int videos_quantity = 2131689477;
}
