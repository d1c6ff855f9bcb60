/*
 * When the protocol reports a connection, sets soldatiaPending and sends command 22, so
 * TutorialHandler acts on its next what-22 message. Otherwise it shows the pair prompt.
 */
package com.brarovex.mediaplayer;

import android.view.View;
import android.view.View.OnClickListener;

class SoldatiaSelectListener implements OnClickListener {
	
	final TutorialActivity2 tutorial;
	
	SoldatiaSelectListener(TutorialActivity2 tutorial) {
		this.tutorial = tutorial;
	}
	
	@Override
	public void onClick(View v) {
		if(this.tutorial.jsonProtocol.isConnected())
		{
			this.tutorial.soldatiaPending = true;
			this.tutorial.jsonProtocol.sendCommand(22, -1, -1);
		}
		else
		{
			this.tutorial.showInfoButton(tutorial.getString(StringResourceIds.pair_soldatia_dialog));
		}
	}
	
}
