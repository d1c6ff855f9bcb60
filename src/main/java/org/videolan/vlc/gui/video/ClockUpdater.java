/*
 * Reschedules itself on the activity's curTimehandler after every update, so it keeps running
 * until its callbacks are removed there.
 */
package org.videolan.vlc.gui.video;

/**
 * Shows the phone's date and time on the live view and runs again every second.
 */
class ClockUpdater implements Runnable {
	final VideoPlayerActivityLive activity;

	ClockUpdater(final VideoPlayerActivityLive activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// TimeStamp2Date gives "yyyy-MM-dd HH:mm:ss": the date and the time go to their own views.
		String[] now = activity.TimeStamp2Date(System.currentTimeMillis()).split(" ");
		activity.mCurrentDate.setText(now[0]);
		activity.mCurrentTime.setText(now[1]);
		// Reposted unconditionally, so starting it twice makes it update twice a second.
		activity.curTimehandler.postDelayed(this, 1000);
	}
}
