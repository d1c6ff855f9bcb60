package com.brarovex.mediaplayer;

import android.view.View;
import android.view.View.OnClickListener;

import com.brarovex.mediaplayer.base.CameraBaseActivity;

import org.videolan.vlc.gui.video.Setting;

/**
 * Stores the exit setting, closes the info dialog, then finishes the tutorial.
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
		this.tutorial.dismissDialog(CameraBaseActivity.DIALOG_INFO);
		this.tutorial.finish();
	}
}
