/*
 * Email login form. The login button checks the two fields in a fixed order and passes the
 * credentials to soldatiaSdk.login, and the register button swaps this form for
 * EmailRegistrationFragment. The click handler finds fields through activity.findViewById, so it
 * reaches the views of this fragment's layout once that layout is attached. Fonts and text sizes
 * are applied in code each time the view is created.
 */
package com.brarovex.mediaplayer;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class EmailLoginFragment extends Fragment implements View.OnClickListener
{
    final SoldatiaLoginActivity activity;

    EmailLoginFragment(SoldatiaLoginActivity activity)
    {
        this.activity = activity;
    }

    public void onClick( final View v )
    {
        // Checks run in order and only the first failure is toasted: an empty email or password
        // first, then the email format; login is attempted only when both pass.
        if (v.getId() == (ViewIds.btn_login))
        {
            if (AccountUtils.anyEmpty((EditText) activity.findViewById(ViewIds.et_email),(EditText) activity.findViewById(ViewIds.et_password)))
            {
                activity.showToast(getString(StringResourceIds.sk_string_null));
            }
            else if(!AccountUtils.isValidEmail(((EditText)activity.findViewById(ViewIds.et_email)).getText().toString()))
            {
                activity.showToast(getString(StringResourceIds.sk_email_is_invalid));
            }
            else
            {
                // The form is popped from the back stack before the SDK call, and the keyboard and
                // activity content are hidden after it.
                getFragmentManager().popBackStack();
                activity.soldatiaSdk.login( ((EditText)activity.findViewById(ViewIds.et_email)).getText().toString(), ((EditText)activity.findViewById( ViewIds.et_password )).getText().toString() );
                activity.hideKeyboard();
                activity.hideContent();
            }
        }
        else if (v.getId() == (ViewIds.btn_register))
        {
            // Popping first removes the login form before the registration form is shown.
            getFragmentManager().popBackStack();
            activity.showFragment( new EmailRegistrationFragment(activity), "SoldatiaRegistrationFragment" );
        }
    }

    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        final ViewGroup fragmentLayout = (ViewGroup)inflater.inflate( Layouts.fragment_email_login, container, false );
        final ImageView bg = (ImageView)fragmentLayout.findViewById(ViewIds.soldatia_bg );
        activity.showImageView( bg, DrawableRes.soldatia_bg );

        final Button btnLogin = (Button)fragmentLayout.findViewById( ViewIds.btn_login );
        btnLogin.setOnClickListener( this );
        final Button btnRegister = (Button)fragmentLayout.findViewById( ViewIds.btn_register );
        btnRegister.setOnClickListener( this );

        final TextView textEmail = (TextView)fragmentLayout.findViewById(ViewIds.text_email);
        final EditText editEmail = (EditText)fragmentLayout.findViewById(ViewIds.et_email);
        final TextView textPassword = (TextView)fragmentLayout.findViewById(ViewIds.text_password );
        final EditText editPassword = (EditText)fragmentLayout.findViewById(ViewIds.et_password);

        // The typeface is loaded from assets on every view creation; the two edit fields keep
        // their default face and only get a larger size.
        Typeface FONT = Typeface.createFromAsset(activity.getAssets(),  "fonts/gotham_bold.ttf");

        btnLogin.setTypeface(FONT);
        // Sizes are in density-independent pixels: 16 for buttons and labels, 22 for the input
        // fields.
        btnLogin.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        btnRegister.setTypeface(FONT);
        btnRegister.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textEmail.setTypeface(FONT);
        textEmail.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        editEmail.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
        textPassword.setTypeface(FONT);
        textPassword.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        editPassword.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

        return fragmentLayout;
    }
}
