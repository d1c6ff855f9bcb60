/*
 * Opens the activity's date picker when a finger lifts from the birthday field.
 */
package com.brarovex.mediaplayer;

import android.view.MotionEvent;
import android.view.View;

class BirthdayTouchListener implements View.OnTouchListener
{
    final EmailRegistrationFragment fragment;

    BirthdayTouchListener(EmailRegistrationFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public boolean onTouch( View v, MotionEvent event )
    {
        // Returning true for every action consumes the whole gesture, so the field's own touch
        // handling never runs; only ACTION_UP opens the picker, once per tap.
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            fragment.activity.showDatePicker();
        }
        return true;
    }
}
