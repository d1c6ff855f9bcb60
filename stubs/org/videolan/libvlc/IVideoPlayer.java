package org.videolan.libvlc;

/**
 * Stand-in for libVLC's org.videolan.libvlc.IVideoPlayer: the callbacks libVLC makes on the
 * activity that shows the video.
 */
public interface IVideoPlayer {
	void setSurfaceSize(int width, int height, int visible_width, int visible_height,
			int sar_num, int sar_den);

	void eventHardwareAccelerationError();
}
