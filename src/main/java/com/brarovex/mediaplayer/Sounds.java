/*
 * Eight int constants, one per sound name, numbered 2131099648 through 2131099655 in declaration
 * order; javac inlines each into the classes that read it.
 */
package com.brarovex.mediaplayer;

public final class Sounds {
    public static final int beep = 2131099648;
    public static final int error_alarm = 2131099649;
    public static final int message = 2131099650;
    public static final int qc1bks = 2131099651;
    public static final int rec_start = 2131099652;
    public static final int rec_stop = 2131099653;
    public static final int shutter = 2131099654;
    public static final int shutter1 = 2131099655;
}
