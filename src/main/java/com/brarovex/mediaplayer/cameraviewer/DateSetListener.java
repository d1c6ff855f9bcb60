/*
 * Writes the date picked in a DatePickerDialog into the activity's dateText as a zero-padded
 * year-month-day string.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
      DateSetListener(final TimeSettingActivity2 activity) {
         super();
         this.activity = activity;
      }
      
      final TimeSettingActivity2 activity;

      @Override
      public void onDateSet(final DatePicker view, final int year, final int month, final int day) {
         // DatePicker months are zero-based, so month 0 is shown as "01" and month 11 as "12".
         this.activity.dateText.setText(TimeSettingActivity2.padZero(year) + "-" + TimeSettingActivity2.padZero(month + 1) + "-" + TimeSettingActivity2.padZero(day));
      }
   }
