/*
 * Command 34 is sent only when simAskCheck is ticked. Either way DIALOG_SIM_DO_NOT_ASK is
 * dismissed afterwards, so closing without ticking just hides it.
 */
package org.videolan.vlc.gui.video;

import android.view.View;

/**
 * Close button of the "do not ask again" dialog after a SIM unlock: a ticked box sends 34.
 */
class SimAskCloseListener implements View.OnClickListener {
	final VideoPlayerActivityLive activity;

	SimAskCloseListener(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.simAskCheck.isChecked()) {
			activity.json.sendCommand(34, -1, -1);
		}
		activity.dismissDialog(VideoPlayerActivityLive.DIALOG_SIM_DO_NOT_ASK);
	}
}
