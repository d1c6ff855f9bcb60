package com.brarovex.mediaplayer;

import android.view.View;
import android.view.View.OnClickListener;

import org.videolan.vlc.gui.video.Setting;

/**
 * Stores the exit setting, closes dialog -3, then finishes the tutorial.
 */
class ExitClickListener implements OnClickListener {
	
	final TutorialActivity2 tutorial;
	
	ExitClickListener(TutorialActivity2 tutorial) {
		this.tutorial = tutorial;
	}

	@Override
	public void onClick(View v) 
	{
		Setting.setExitSetting(true);
		this.tutorial.dismissDialog(-3);
		this.tutorial.finish();
	}
}
