/*
 * Registration form that checks first name, last name, email, password and birthday, then passes
 * them to soldatiaSdk.register. The birthday is not typed. Touching that field, or pressing the
 * keyboard action on the email field, opens the activity's date picker, which stores the choice in
 * activity.calendar, and the form reads it back from there. Destroying the fragment clears that
 * calendar, so a later form starts without a birthday.
 */
package com.brarovex.mediaplayer;

import android.app.Fragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

public class EmailRegistrationFragment extends Fragment implements View.OnClickListener, TextView.OnEditorActionListener
{
    final SoldatiaLoginActivity activity;

    EmailRegistrationFragment(SoldatiaLoginActivity activity)
    {
        this.activity = activity;
    }
    /**
     * Needs 8 to 32 characters with at least one digit and one ASCII letter: abc12345 passes,
     * abcdefgh fails for lacking a digit, and a 33-character mix fails on length.
     */
    private boolean isValidPassword(final String password) {
        return password.toString().matches("^(?=.*\\d)(?=.*[A-Za-z]).{8,32}$");
    }
    public void onClick( final View v )
    {
        // Views are looked up through the activity, so the registration layout must be attached;
        // btn_done is the only view wired to this handler.
        final TextView txtFname = (TextView)activity.findViewById(ViewIds.et_fname);
        final TextView txtLname = (TextView)activity.findViewById(ViewIds.et_lname);
        final TextView txtEmail = (TextView)activity.findViewById(ViewIds.et_email);
        final TextView txtPassword = (TextView)activity.findViewById(ViewIds.et_password );

        final String fName = txtFname.getText().toString();
        final String lName = txtLname.getText().toString();
        final String email = txtEmail.getText().toString();
        final String password = txtPassword.getText().toString();

        // Checks stop at the first failure and show one toast, in this order: an empty field, name
        // length, email length, email format, the password rule, a missing birthday, then the
        // birthday age.
        if (AccountUtils.anyEmpty(fName,lName,email,password))
        {
            activity.showToast(getString(StringResourceIds.sk_string_null));
        }
        else if(fName.length() < 2 || lName.length() < 2 || fName.length() > 32 || lName.length() > 32)
        {
            activity.showToast(getString(StringResourceIds.sk_name_is_error));
        }
        else if(email.length() > 32)
        {
            activity.showToast(getString(StringResourceIds.sk_email_is_too_long));
        }
        else if(!AccountUtils.isValidEmail(email))
        {
            activity.showToast(getString(StringResourceIds.sk_email_is_invalid));
        }
        // 8 to 32 characters with at least one digit and one letter
        else if(!isValidPassword(password))
        {
            activity.showToast(getString(StringResourceIds.sk_password_is_error));
        }
        else if(activity.calendar == null)
        {
            activity.showToast(getString(StringResourceIds.sk_birthday_is_error));
        }
        else if(!AccountUtils.isOlderThan13Years(activity.calendar.getTime()))
        {
            activity.showToast(getString(StringResourceIds.sk_birthday_is_invalid));
        }
        else
        {
            // Here the SDK call comes before the back stack pop, the reverse of the login form's
            // order.
            activity.soldatiaSdk.register( fName, lName, email, password, activity.calendar.getTime() );
            activity.hideContent();
            getFragmentManager().popBackStack();
        }
    }

    public View onCreateView( final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState )
    {
        final ViewGroup fragmentLayout = (ViewGroup)inflater.inflate( Layouts.fragment_email_registration, container, false );
        final TextView registrationLabel1 = (TextView)fragmentLayout.findViewById(ViewIds.label1);
        final TextView registrationLabel2 = (TextView)fragmentLayout.findViewById(ViewIds.label2);
        final Button btnDone = (Button)fragmentLayout.findViewById( ViewIds.btn_done );
        btnDone.setOnClickListener( this );

        // Three different asset fonts are loaded here, each one again on every view creation.
        Typeface MONTSERRAT_FONT = Typeface.createFromAsset(activity.getAssets(),  "fonts/montserrat_regular.ttf");
        registrationLabel1.setTypeface(MONTSERRAT_FONT);
        registrationLabel1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);
        registrationLabel2.setTypeface( Typeface.createFromAsset( activity.getAssets(), "fonts/gotham_book.ttf" ) );
        registrationLabel2.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 16 );
        btnDone.setTypeface( Typeface.createFromAsset( activity.getAssets(), "fonts/gotham_bold.ttf" ) );
        btnDone.setTextSize( TypedValue.COMPLEX_UNIT_DIP, 22 );

        final ImageView bg = (ImageView)fragmentLayout.findViewById( ViewIds.soldatia_bg );
        activity.showImageView( bg, DrawableRes.soldatia_bg );

        final EditText editEmail = (EditText)fragmentLayout.findViewById( ViewIds.et_email );
        // Only the email field gets the editor listener, so its keyboard action jumps straight to
        // the birthday picker.
        editEmail.setOnEditorActionListener( this );

        final View editBirthday = fragmentLayout.findViewById( ViewIds.et_birthday );
        editBirthday.setOnTouchListener( new BirthdayTouchListener(this) );

        return fragmentLayout;
    }

    /**
     * Returns true to mark the action handled for the email field; any other view gets false, so
     * its default handling applies.
     */
    public boolean onEditorAction( TextView v, int actionId, KeyEvent event )
    {
        if (v.getId() == (ViewIds.et_email))
        {
            activity.hideKeyboard();
            activity.showDatePicker();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clearing the shared calendar keeps a birthday from an abandoned form out of the next one
        // and makes BirthdayPickerFragment open at today's date again.
        activity.calendar = null;
    }
}
