package com.brarovex.mediaplayer.cameraviewer;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class DateSetListener2
  implements DatePickerDialog.OnDateSetListener
{
  final TimeSettingActivity2 activity;

  DateSetListener2(TimeSettingActivity2 timeSettingActivity)
  {
    this.activity = timeSettingActivity;
  }

  public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth)
  {
    // month is zero-based in the picker
    this.activity.dateText.setText(TimeSettingActivity2.padZero(year) + "-" + TimeSettingActivity2.padZero(monthOfYear + 1) + "-" + TimeSettingActivity2.padZero(dayOfMonth));
  }
}
