package com.brarovex.mediaplayer;

import android.view.View;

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
        activity.state = 0;
        activity.soldatiaSdk.reset();
        activity.updateScreenForState();
        activity.dismissDialog(-3);
    }
}
