package org.videolan.vlc.util;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * Stand-in for VLC's org.videolan.vlc.util.WeakHandler: a Handler that holds its owner only
 * weakly, so a queued message does not keep a finished activity alive.
 */
public abstract class WeakHandler<T> extends Handler {
	private final WeakReference<T> mOwner;

	public WeakHandler(T owner) {
		mOwner = new WeakReference<T>(owner);
	}

	public T getOwner() {
		return mOwner.get();
	}
}
