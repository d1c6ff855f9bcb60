package com.brarovex.mediaplayer.gallery;

import java.util.List;

/**
 * Adds the page on the UI thread, then posts message 5 to refresh photoAdapter and clear
 * photoLoading.
 */
class ListLoadedRunnable implements Runnable {
	final ScrollLoadCallback callback;
	private final List list;
	ListLoadedRunnable(ScrollLoadCallback scrollLoadCallback,
			List list) {
		callback = scrollLoadCallback;
		this.list = list;
	}

	@Override
	public void run() {
		((PageLoader) callback.listener.activity.photoAdapter).addEntries(list);
		callback.listener.activity.uiHandler
				.sendEmptyMessage(5);
	}
}
