/*
 * Sends the verification code for the activity's phone number, hides the content and closes the
 * SMS dialog.
 */
package com.brarovex.mediaplayer;

import android.view.View;

class SaveClickListener implements View.OnClickListener
{
    final SoldatiaLoginActivity activity;

    SaveClickListener( final SoldatiaLoginActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( final View v )
    {
        // phoneNumber is read at click time, so the code goes to whatever value was last stored on
        // the activity.
        activity.soldatiaSdk.sendCode( activity.phoneNumber );
        activity.hideContent();
        activity.dismissDialog( SoldatiaLoginActivity.DIALOG_CONFIRM_SMS );
    }
}
