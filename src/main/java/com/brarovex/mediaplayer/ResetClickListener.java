/*
 * On click, returns the login screen to the state with no access token: it resets the SDK, redraws
 * for the new state and closes the info dialog.
 */
package com.brarovex.mediaplayer;

import android.view.View;

import com.brarovex.mediaplayer.base.CameraBaseActivity;

class ResetClickListener implements View.OnClickListener
{
    final SoldatiaLoginActivity activity;

    ResetClickListener( final SoldatiaLoginActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( final View v )
    {
        // State is set before updateScreenForState so that the redraw sees the no-token state.
        activity.state = SoldatiaLoginActivity.STATE_HAS_NO_ACCESS_TOKEN;
        activity.soldatiaSdk.reset();
        activity.updateScreenForState();
        activity.dismissDialog(CameraBaseActivity.DIALOG_INFO);
    }
}
