/*
 * Shows a date dialog for choosing a birthday, seeded from the calendar stored on
 * SoldatiaLoginActivity, or from today when none is stored. Picking a date replaces that shared
 * calendar and writes the formatted date into the et_birthday view. EmailRegistrationFragment
 * later reads the date back through activity.calendar.
 */
package com.brarovex.mediaplayer;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BirthdayPickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
{
    final SoldatiaLoginActivity activity;

    BirthdayPickerFragment(SoldatiaLoginActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState )
    {
        final Calendar calendar;
        final int day;
        final int month;
        final int year;
        // Calendar months are zero-based and DatePickerDialog expects the same zero-based month,
        // so the values pass through unchanged.
        if (activity.calendar == null)
        {
            calendar = Calendar.getInstance();
            day = calendar.get(Calendar.DATE);
            month = calendar.get(Calendar.MONTH);
            year = calendar.get(Calendar.YEAR);
        }
        else
        {
            day = activity.calendar.get(Calendar.DATE);
            month = activity.calendar.get(Calendar.MONTH);
            year = activity.calendar.get(Calendar.YEAR);
        }

        return new DatePickerDialog( getActivity(), this, year, month, day );
    }

    public void onDateSet( final DatePicker view, final int year, final int monthOfYear, final int dayOfMonth )
    {
        // A fresh instance keeps the current time of day; only year, month and day are
        // overwritten.
        activity.calendar = Calendar.getInstance();
        activity.calendar.set( year, monthOfYear, dayOfMonth );

        final Date date = activity.calendar.getTime();
        final TextView tv = (TextView)(getActivity().findViewById(ViewIds.et_birthday));

        // e.g. 5 March 2001 in an English locale; the month name follows the device locale.
        final String dateText = new SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format( date );
        tv.setText( dateText );
    }
}
