package org.videolan.libvlc;

/**
 * Stand-in for libVLC's org.videolan.libvlc.LibVlcException: raised when the native library
 * cannot start.
 */
public class LibVlcException extends Exception {
	private static final long serialVersionUID = 1L;

	public LibVlcException() {
		super();
	}
}
