/*
 * Applies messages 18 and 19 to TimeSettingActivity2, ignoring every message while the activity is
 * paused. Case 18 parses the returned timestamp into the activity's static calendar, shows it in
 * the date and time texts and rebuilds both picker dialogs around it; case 19 reports success or
 * failure with a toast and closes the progress dialog.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.DatePicker;
import android.widget.Toast;

import com.brarovex.mediaplayer.StringResourceIds;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

class TimeSettingHandler extends Handler {
      TimeSettingHandler(final TimeSettingActivity2 activity) {
         super();
         this.activity = activity;
      }
      
      final TimeSettingActivity2 activity;

      @Override
      public void handleMessage(final Message msg) {
         // Messages that arrive while paused are dropped, not deferred, so a result delivered then
         // never reaches the screen.
         if (!this.activity.isPaused.get()) {
            switch (msg.what) {
            case 18: {
               final int result = msg.getData().getInt("result", 0);
               if (result >= 0) {
                  final String timestamp = msg.getData().getString("sParam", null);
                  Date date;
                  // With no timestamp the texts show the current time, but the pickers are still
                  // seeded from the static calendar, which keeps its previous value.
                  if (timestamp != null) {
                     TimeSettingActivity2.selectedTimestamp = this.activity.Date2TimeStamp(timestamp);
                     date = new Date(TimeSettingActivity2.selectedTimestamp);
                     TimeSettingActivity2.calendar.setTime(date);
                  }
                  else {
                     date = new Date();
                  }
                  // Both formats use the default locale and time zone, so the texts match the
                  // calendar's local fields.
                  final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                  final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
                  final String dateText = dateFormat.format(date);
                  final String timeText = timeFormat.format(date);
                  this.activity.timeText.setText(timeText);
                  this.activity.dateText.setText(dateText);
                  this.activity.timeDialog = new TimePickerDialog(this.activity, this.activity.timeSetListener,TimeSettingActivity2.calendar.get(Calendar.HOUR_OF_DAY),
						TimeSettingActivity2.calendar.get(Calendar.MINUTE), false);
                  this.activity.dateDialog = new DatePickerDialog(this.activity, this.activity.dateSetListener,TimeSettingActivity2.calendar.get(Calendar.YEAR),
						TimeSettingActivity2.calendar.get(Calendar.MONTH), TimeSettingActivity2.calendar.get(Calendar.DAY_OF_MONTH));
                  final DatePicker datePicker = this.activity.dateDialog.getDatePicker();
                  // The lower bound is one year later than the one set in onCreate; months are
                  // zero-based, so 11 is December.
                  final GregorianCalendar minDate = new GregorianCalendar(2015, 0, 1, 0, 0, 0);
                  final GregorianCalendar maxDate = new GregorianCalendar(2037, 11, 31, 0, 0, 0);
                  datePicker.setMinDate(minDate.getTimeInMillis());
                  datePicker.setMaxDate(maxDate.getTimeInMillis());
               }
               break;
            }
            case 19: {
               // A negative result shows the error toast; in either case the progress dialog
               // opened by the confirm button is closed.
               final int result = msg.getData().getInt("result", 0);
               if (result >= 0) {
                  Toast.makeText(this.activity, StringResourceIds.stream_set_complete, Toast.LENGTH_LONG).show();
               }
               else {
                  Toast.makeText(this.activity, StringResourceIds.stream_set_error, Toast.LENGTH_LONG).show();
               }
               this.activity.dismissProgressDialog();
               break;
            }
            default:
               break;
            }
         }
      }
   }
