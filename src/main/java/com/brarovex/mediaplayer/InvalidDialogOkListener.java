/*
 * Closes the whole activity when the OK button of the invalid-state dialog is clicked.
 */
package com.brarovex.mediaplayer;

import android.view.View;

class InvalidDialogOkListener implements View.OnClickListener
{
    final SoldatiaLoginActivity activity;

    InvalidDialogOkListener( final SoldatiaLoginActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void onClick( final View v )
    {
        // The button is matched either by identity with activity.btnInvalidOk or by the tag
        // btnInvalidOk, and any other view is ignored; && binds tighter than ||, so the tag is
        // compared only when it is non-null.
        if (v == activity.btnInvalidOk || v.getTag() != null && v.getTag().equals("btnInvalidOk"))
            activity.finish();
    }
}
