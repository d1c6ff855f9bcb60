/*
 * Shows the terms page held in the activity's shared TermsView and handles its OK and cancel
 * buttons. The TermsView is kept on the activity as termsController, so it outlives each fragment
 * instance and the page is not reloaded. Each new fragment only attaches itself as the buttons'
 * listener. Removing the fragment shows the activity content again.
 */
package com.brarovex.mediaplayer;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TermsFragment extends Fragment implements View.OnClickListener
{
    final SoldatiaLoginActivity activity;

    TermsFragment(SoldatiaLoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick( final View v )
    {
        // While terms are pending, OK does nothing until the checkbox is ticked, and cancel always
        // goes through; e.g. pending, unticked and OK gives no pop and no state change.
        if (!activity.termsPending || activity.soldatiaSdk.getTermsCheckBox().isChecked() || v.getId() == 126)
        {
            getFragmentManager().popBackStack();

            // 125 is the OK button id, 126 the cancel button id set by TermsView
            if (v.getId() == 125)
            {
                if (activity.termsPending)
                {
                    activity.termsPending = false;
                    activity.soldatiaSdk.declineTerms();
                }
            }
            else if (v.getId() == 126)
            {
                if (activity.termsPending)
                {
                    activity.termsPending = false;
                    // Dropping the controller makes the next onCreateView build a fresh TermsView
                    // and load the page again.
                    activity.termsController.clearViews();
                    activity.termsController = null;
                    activity.onLogOutClick(null);
                }
            }
        }
    }

    public View onCreateView( final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState )
    {
        boolean showCheckbox = false;
        // Without arguments the checkbox stays hidden; the flag only matters when a new TermsView
        // is built, because an existing one keeps its own setting.
        if (getArguments() != null)
        {
            showCheckbox = getArguments().getBoolean( "show_checkbox" );
        }
        if (activity.termsController == null)
        {
            activity.termsController = new TermsView(activity, activity.soldatiaSdk.getTermsCheckBox(), activity.soldatiaSdk.getTermsUrl(), showCheckbox, null );
        }
        activity.termsController.setOkClickListener( this );
        activity.termsController.setCancelClickListener( this );

        return activity.termsController.getView();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // Content is shown again whenever the fragment detaches, however it was removed.
        activity.showContent();
    }
}
