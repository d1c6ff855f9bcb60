/*
 * Two int ids, 0x7f050000 and 0x7f050001, consecutive compile-time constants.
 */
package com.brarovex.mediaplayer;

/* XML resource ids. */
public final class PreferenceWidgetIds {
	public static final int preferences = 0x7f050000;
	public static final int vlcwidget = 0x7f050001;

}
