/*
 * Click listener that finishes the activity and then calls performKillProcess, in that order.
 */
package com.brarovex.mediaplayer.base;

import android.view.View;

class KillProcessListener implements View.OnClickListener
{
	final CameraBaseActivity activity;
	KillProcessListener(final CameraBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
		activity.performKillProcess();
	}
}
