/*
 * Click handler that sets the activity's unlockState to 1 before asking it for the SIM lock
 * status.
 */
package com.brarovex.mediaplayer;

import android.view.View;

class SimLockStatusListener implements View.OnClickListener{
	
	final SimLockActivity activity;
	
	SimLockStatusListener(SimLockActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.unlockState=1;
		activity.getSimLockStatus();
	}

}
