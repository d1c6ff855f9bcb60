package com.brarovex.mediaplayer;

import android.app.Activity;

/**
 * Stand-in for VLC's audio player screen, which the video player hands over to when a media has
 * no video track. There is no audio playback here, so it shows nothing.
 */
public class AudioPlayerActivity extends Activity {
}
