/*
 * Cancel-button partner of FwUpgradeConfirmListener that only closes the dialog, guarded by
 * fwUpgradeDialog so that a second click has no effect.
 */
package com.brarovex.mediaplayer.base;

import android.view.View;

class FwUpgradeDismissListener implements View.OnClickListener
{
	final CameraBaseActivity activity;
	FwUpgradeDismissListener(final CameraBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Dismisses DIALOG_FW_UPGRADE without sending command 7 or setting fwUpgraded.
		if(activity.fwUpgradeDialog)
		{
			activity.dismissDialog(CameraBaseActivity.DIALOG_FW_UPGRADE);
			activity.fwUpgradeDialog = false;
		}
	}
}
