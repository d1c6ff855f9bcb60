/*
 * Click handler that records terms acceptance through the SDK and hides the content, but only when
 * the SDK's terms checkbox is ticked.
 */
package com.brarovex.mediaplayer;

import android.view.View;

class CheckedAcceptListener implements View.OnClickListener
{
    final SoldatiaLoginActivity activity;

    CheckedAcceptListener( final SoldatiaLoginActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( final View v )
    {
        if (activity.soldatiaSdk.getTermsCheckBox().isChecked())
        {
            activity.soldatiaSdk.acceptTerms();
            activity.hideContent();
        }
        // The dialog is dismissed whether or not the box was ticked, so a click without a tick
        // only closes it.
        activity.dismissDialog(SoldatiaLoginActivity.DIALOG_NEW_ACCESS_TOKEN);
    }
}
