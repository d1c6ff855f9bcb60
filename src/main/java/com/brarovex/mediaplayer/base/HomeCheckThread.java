/*
 * Background thread that waits four seconds and then kills the process if
 * CameraBaseActivity._allPaused(), app.isProperStop() and DebugFlags.enabled all hold. Otherwise
 * it clears the shared homeCheckThread reference under the KEY lock. requestCancel and the kill
 * step share one lock, so a cancel that gets the lock first stops the kill.
 */
package com.brarovex.mediaplayer.base;

import android.util.Log;

import com.brarovex.mediaplayer.ui.DebugFlags;

class HomeCheckThread extends Thread
{
	final CameraBaseActivity activity;
	private final Object lock = new Object();
	private boolean cancelled;
	private boolean running = true;
	HomeCheckThread(final CameraBaseActivity activity)
	{
		this.activity = activity;
	}

	/**
	 * Returns false only once the kill step has begun; in every other case it returns true.
	 */
	public boolean requestCancel()
	{
		synchronized (lock)
		{
			cancelled = true;
			return running;
		}
	}

	@Override
	public void run()
	{
		try
		{
			// An interrupt only cuts the wait short, and the check below still runs.
			Thread.sleep(4000);
		}
		catch (InterruptedException e)
		{
		}
		Log.w(this.getClass().getSimpleName(), "check destroy: _allPaused = " + CameraBaseActivity._allPaused() + ", app.isProperStop() = " + activity.app.isProperStop());
		if (CameraBaseActivity._allPaused() && activity.app.isProperStop() && DebugFlags.enabled)
		{
			Log.w(this.getClass().getSimpleName(), "check destroy confirmed, finishing");
			synchronized (lock)
			{
				if (cancelled)
				{
					return;
				}
				running = false;
				activity.performKillProcess();
			}
		}
		else
		{
			synchronized (CameraBaseActivity.KEY)
			{
				CameraBaseActivity.homeCheckThread = null;
			}
		}
	}
}
