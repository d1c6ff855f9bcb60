/*
 * Edits a date and time string and sends it through the shared JsonProtocol. initViews sends
 * command 18 and TimeSettingHandler's case 18 fills the texts and rebuilds the pickers; the picker
 * listeners then write the new values into the texts, and the confirm button sends the combined
 * string as command 19. The handler is registered with the protocol in onCreate and removed in
 * onDestroy, so messages reach this screen only while it exists.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import com.brarovex.mediaplayer.DrawableRes;
import com.brarovex.mediaplayer.Layouts;
import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.AppConfig;
import com.brarovex.mediaplayer.ViewIds;
import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.network.JsonProtocol;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.videolan.vlc.VLCApplication;

public class TimeSettingActivity2 extends CameraBaseActivity implements View.OnClickListener {
	private JsonProtocol protocol;
	private Button timeButton;
	private Button dateButton;
	private Button confirmButton;
	private ActionBar actionBar;
	TextView timeText;
	TextView dateText;
	TimePickerDialog timeDialog;
	DatePickerDialog dateDialog;
	String selectedDateTime;
	Handler handler;

	/**
	 * Pads values under 10 to two digits, e.g. 7 gives "07" and 12 stays "12"; it is used for
	 * year, month and day alike.
	 */
	static String padZero(final int i) {
		if (i >= 10) {
			return String.valueOf(i);
		}
		return "0" + String.valueOf(i);
	}

	/**
	 * Static, so TimeSettingHandler can store the parsed timestamp and the calendar that seeds the
	 * rebuilt pickers; both outlive any single activity instance.
	 */
	static long selectedTimestamp = 0L;
	static GregorianCalendar calendar = new GregorianCalendar();
	DatePickerDialog.OnDateSetListener dateSetListener;
	TimePickerDialog.OnTimeSetListener timeSetListener;

	/**
	 * The protocol, handler and listeners exist before onCreate, which registers this handler with
	 * the protocol.
	 */
	public TimeSettingActivity2() {
		super();
		this.protocol = VLCApplication.getInstance().getJsonProtocol();
		this.handler = new TimeSettingHandler(this);
		this.dateSetListener = new DateSetListener(this);
		this.timeSetListener = new TimeSetListener(this);
	}

	@Override
	public void onPtpTimedOut(final int taskId) {
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.protocol.addHandler(this.handler);
		VLCApplication.getInstance().addActivity(this);
		this.setContentView(Layouts.act_timesetting);
		this.initViews();
		final GregorianCalendar cal = new GregorianCalendar();
		// These first dialogs use the current local time and fresh listener instances; the
		// handler's case 18 replaces both dialogs and uses the listener fields instead.
		this.timeDialog = new TimePickerDialog(this, new TimeSetListener(this), cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false);
		this.dateDialog = new DatePickerDialog(this, new DateSetListener(this), cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
				cal.get(Calendar.DAY_OF_MONTH));
		final DatePicker datePicker = this.dateDialog.getDatePicker();
		// GregorianCalendar months are zero-based, so 0 is January and 11 is December; the
		// handler's rebuild uses a lower bound one year later.
		final GregorianCalendar minDate = new GregorianCalendar(2014, 0, 1, 0, 0, 0);
		final GregorianCalendar maxDate = new GregorianCalendar(2037, 11, 31, 0, 0, 0);
		datePicker.setMinDate(minDate.getTimeInMillis());
		datePicker.setMaxDate(maxDate.getTimeInMillis());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.protocol.removeHandler(this.handler);
	}

	@Override
	public void onClick(final View v) {
		// The base class handles the click first, then the button checks run.
		super.onClick(v);
		if (v == this.timeButton) {
			this.timeDialog.show();
		} else if (v == this.dateButton) {
			this.dateDialog.show();
		} else if (v == this.confirmButton) {
			// Builds "date time:00 zone", e.g. dateText "YYYY-MM-DD" and timeText "HH:mm" become
			// "YYYY-MM-DD HH:mm:00 " followed by AppConfig.getTimeZoneId().
			this.selectedDateTime = this.dateText.getText() + " " + this.timeText.getText() + ":00 " + AppConfig.getTimeZoneId();
			this.protocol.sendCommandWithText(19, this.selectedDateTime, -1);
			// The progress dialog stays open until TimeSettingHandler's case 19 dismisses it.
			this.showProgressDialog(StringResourceIds.stream_error_capturing_capture);
		}
	}

	public void initViews() {
		this.timeButton = (Button) this.findViewById(ViewIds.time_button);
		this.timeButton.setOnClickListener(this);
		this.dateButton = (Button) this.findViewById(ViewIds.date_button);
		this.dateButton.setOnClickListener(this);
		this.confirmButton = (Button) this.findViewById(ViewIds.confirm);
		this.confirmButton.setOnClickListener(this);
		this.timeText = (TextView) this.findViewById(ViewIds.time_text);
		this.dateText = (TextView) this.findViewById(ViewIds.date_text);
		// Sent once per creation; this code fills the date and time texts only in the handler's
		// case 18.
		this.protocol.sendCommand(18, -1, -1);
		this.actionBar = this.getActionBar();
		this.actionBar.setDisplayHomeAsUpEnabled(true);
		this.actionBar.setTitle(this.getString(StringResourceIds.setting_time_mode));
		this.actionBar.setIcon(this.getResources().getDrawable(DrawableRes.setting_actbar));
		this.setActiobarTitle(this.getString(StringResourceIds.setting_time_mode));
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		switch (item.getItemId()) {
		// Home finishes the activity, and the item is still passed on to the base class.
		case android.R.id.home:
			this.finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
}
