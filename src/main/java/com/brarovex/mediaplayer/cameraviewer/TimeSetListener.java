/*
 * Writes the time picked in a TimePickerDialog into TimeSettingActivity2's time text. The hours
 * and minutes are each passed through padZero and joined with a colon.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

class TimeSetListener
  implements TimePickerDialog.OnTimeSetListener
{
  final TimeSettingActivity2 activity;

  TimeSetListener(TimeSettingActivity2 timeSettingActivity)
  {
    this.activity = timeSettingActivity;
  }

  public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute)
  {
    this.activity.timeText.setText(TimeSettingActivity2.padZero(hourOfDay) + ":" + TimeSettingActivity2.padZero(minute));
  }
}
