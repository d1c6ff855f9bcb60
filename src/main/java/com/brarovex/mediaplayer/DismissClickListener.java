/*
 * Closes the SMS confirmation dialog without sending anything; SaveClickListener sends the code
 * before closing the same dialog.
 */
package com.brarovex.mediaplayer;

import android.view.View;

class DismissClickListener implements View.OnClickListener
{
    final SoldatiaLoginActivity activity;

    DismissClickListener( final SoldatiaLoginActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( final View v )
    {
        activity.dismissDialog(SoldatiaLoginActivity.DIALOG_CONFIRM_SMS);
    }
}
