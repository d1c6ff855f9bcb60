/*
 * When run, tells SettingActivity2's setting adapter that its data changed, so its list redraws.
 */
package com.brarovex.mediaplayer.cameraviewer;

class AdapterRefreshRunnable implements Runnable
{
	final SettingActivity2 activity;

	AdapterRefreshRunnable( SettingActivity2 activity )
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.settingAdapter.notifyDataSetChanged();
	}
}
