/*
 * Confirm-button listener for DIALOG_FW_UPGRADE that closes the dialog, shows a progress dialog,
 * sends command 7 and then shows an info dialog wired to fwUpgradedListener.
 */
package com.brarovex.mediaplayer.base;

import android.view.View;

import com.brarovex.mediaplayer.StringResourceIds;

class FwUpgradeConfirmListener implements View.OnClickListener
{
	final CameraBaseActivity activity;
	FwUpgradeConfirmListener(final CameraBaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if(activity.fwUpgradeDialog)
		{
			activity.dismissDialog(CameraBaseActivity.DIALOG_FW_UPGRADE);
			activity.fwUpgradeDialog = false;
			activity.showProgressDialog(StringResourceIds.stream_error_capturing_capture);
			activity.json.sendCommand(7, -1, -1);
			// InvalidOkExitListener resets fwUpgraded to false when its OK button is pressed.
			activity.fwUpgraded = true;
			activity.showInfoButton(activity.getString(StringResourceIds.fw_update_disconnect),activity.fwUpgradedListener);
		}
	}
}
