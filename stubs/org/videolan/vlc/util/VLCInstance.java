package org.videolan.vlc.util;

import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.LibVlcException;

/**
 * Stand-in for VLC's org.videolan.vlc.util.VLCInstance: hands out the one LibVLC of the process.
 */
public class VLCInstance {
	private static LibVLC instance;

	public static synchronized LibVLC getLibVlcInstance() throws LibVlcException {
		// Creating the instance never throws here, as no native library is loaded; libVLC's own
		// initialisation can fail with LibVlcException.
		if (instance == null)
			instance = new LibVLC();
		return instance;
	}
}
