package org.videolan.vlc.util;

/**
 * Stand-in for VLC's org.videolan.vlc.util.Strings: time text for the player.
 */
public class Strings {
	/**
	 * [-]H:MM:SS, or [-]M:SS under one hour. For example, 3723000 gives "1:02:03" and -65000
	 * gives "-1:05".
	 */
	public static String millisToString(long millis) {
		boolean negative = millis < 0;
		millis = Math.abs(millis) / 1000;
		int sec = (int) (millis % 60);
		millis /= 60;
		int min = (int) (millis % 60);
		millis /= 60;
		int hours = (int) millis;

		String time;
		if (hours > 0)
			time = String.format("%d:%02d:%02d", hours, min, sec);
		else
			time = String.format("%d:%02d", min, sec);
		return (negative ? "-" : "") + time;
	}
}
