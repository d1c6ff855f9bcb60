/*
 * On the UI thread, passes every recorded download path to the media scanner, closes the progress
 * bar and shows the message with its listener. It then advances a downloadState of 1 to 2, marking
 * a share download finished.
 */
package com.brarovex.mediaplayer.gallery;

import android.media.MediaScannerConnection;
import android.view.View;

class ScanAndShowRunnable implements Runnable{
	final DownloadActivity activity;
	private final String msg;
	private final View.OnClickListener listener;

	ScanAndShowRunnable(DownloadActivity activity, String msg, final View.OnClickListener listener) {
		this.activity = activity;
		this.msg = msg;
		this.listener = listener;
	}

	@Override
	public void run() {	
		if (activity.downloadedPaths.size() > 0) {
			String[] f = new String[activity.downloadedPaths.size()];
			activity.downloadedPaths.toArray(f);
			if (f != null)
				MediaScannerConnection
				.scanFile(activity, f, null, null);
		}
		activity.dismissProgressBar();
		activity.showInfoButton(msg, listener);
		if (DownloadActivity.downloadState == 1)
			DownloadActivity.downloadState++;
	}
}
