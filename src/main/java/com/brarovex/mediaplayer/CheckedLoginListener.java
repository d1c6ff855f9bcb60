/*
 * Opens the email login form in a new EmailLoginFragment, but only when the SDK's terms checkbox
 * is ticked.
 */
package com.brarovex.mediaplayer;

import android.view.View;

class CheckedLoginListener implements View.OnClickListener
{
    final SoldatiaLoginActivity activity;

    CheckedLoginListener( final SoldatiaLoginActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( final View v )
    {
        if (activity.soldatiaSdk.getTermsCheckBox().isChecked())
        {
            activity.showFragment(new EmailLoginFragment(activity), "SoldatiaLoginFragment" );
        }
        // Dismissal happens in both cases, so a click without a tick only closes the dialog.
        activity.dismissDialog(SoldatiaLoginActivity.DIALOG_NEW_ACCESS_TOKEN);
    }
}
