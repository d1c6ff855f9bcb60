/*
 * Handles the tutorial's protocol messages on the thread that created it, along with the activity,
 * and acts on three what codes while ignoring the rest. Code 1287 picks one of two info dialogs by
 * its param. Code 6 unpacks a status and passes it to handleStatus. Code 22 shows the outcome of a
 * select click.
 */
package com.brarovex.mediaplayer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.brarovex.mediaplayer.ui.ActivityClasses;

class TutorialHandler extends Handler {
	
	final TutorialActivity2 tutorial;
	int messageCount = 0;
	
	TutorialHandler(TutorialActivity2 tutorial) {
		this.tutorial = tutorial;
	}
	
	public void handleMessage(android.os.Message msg) 
	{
		int type = 0;
		int param = 0;
		String sParam = null;
		
		switch(msg.what)
		{	
		case 1287:
			
			// A missing param defaults to 0, which selects the login dialog bound to onLoginClick.
			param = msg.getData().getInt("param", 0);
			
			if(param == 1) {
				this.tutorial.showInfoButton(tutorial.getString(StringResourceIds.soldatia_is_logined), this.tutorial.onExitClick);
			}
			else {
				this.tutorial.showInfoButton(tutorial.getString(StringResourceIds.soldatia_login), this.tutorial.onLoginClick);
			}
			break;
			
		case 6:
			type = msg.getData().getInt("type", 0);
			param = msg.getData().getInt("param", 0);
			sParam = msg.getData().getString("sParam", null);
			this.tutorial.handleStatus(type, sParam, param);
			break;
			
		case 22:
			// When the protocol is busy, the live class starts in a new cleared task. Otherwise
			// the first matching check picks the text: SIM status 1, then a negative SIM status,
			// then data switch 0, else the no-network text. Example: SIM status 0 with data switch
			// 1 gives no_4g_network_soldatia.
			if(this.tutorial.soldatiaPending)
			{
				Log.i("TutorialActivity", "select Soldatia");
				
				if(this.tutorial.jsonProtocol.isBusy())
				{
					Intent intent = new Intent();
					intent.setClass(this.tutorial, ActivityClasses.getLiveLifeClass());
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					
					this.tutorial.app.setProperStop(false);
					this.tutorial.startActivity(intent);
				}
				else
				{
					if(this.tutorial.jsonProtocol.getSimStatus() == 1)
					{
						this.tutorial.showInfoButton(tutorial.getString(StringResourceIds.sim_lock_soldatia_dialog));
					}
					else if(this.tutorial.jsonProtocol.getSimStatus() < 0)
					{
						this.tutorial.showInfoButton(tutorial.getString(StringResourceIds.no_sim_soldatia));
					}
					else
					{
						if(this.tutorial.jsonProtocol.getDataSwitchState() == 0) {
							this.tutorial.showInfoButton(tutorial.getString(StringResourceIds.data_off_soldatia_dialog));
						}
						else {
							this.tutorial.showInfoButton(tutorial.getString(StringResourceIds.no_4g_network_soldatia));
						}
					}
				}
				
				// Cleared on both paths, so a later what-22 message without a new click does
				// nothing.
				this.tutorial.soldatiaPending = false;
			}
			break;
		}
	}
}
