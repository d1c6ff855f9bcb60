/*
 * Acts only on the org.videolan.vlc.SleepIntent action, by finishing the activity. Every other
 * action the receiver gets, battery ones included, is dropped without effect.
 */
package org.videolan.vlc.gui.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the player when the sleep timer fires. Battery changes are received but not shown here.
 */
class PlayerSleepReceiver extends BroadcastReceiver {
	final VideoPlayerActivityLive activity;

	PlayerSleepReceiver(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("org.videolan.vlc.SleepIntent".equals(intent.getAction())) {
			activity.finish();
		}
	}
}
