/*
 * Global static switch, off by default, that any code can read or set.
 */
package com.brarovex.mediaplayer.ui;

public class DebugFlags {
    public static boolean enabled = false;
}
