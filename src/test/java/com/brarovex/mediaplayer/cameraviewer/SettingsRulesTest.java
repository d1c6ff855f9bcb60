/*
 * Checks the settings screens' rules through their UI. Values the camera pushes with sendEvent
 * become selected rows, and the time screen turns picker choices into the text it sends. A refused
 * setting shows its error text, and the Wi-Fi password and SSID dialogs reject bad input before
 * anything reaches the camera. Each test opens its screen through the SettingsTestSupport helpers,
 * drives clicks and dialogs, and lets pending work run with settle() or by idling the main looper.
 * It then reads back view text, toasts and the requests camera recorded.
 */
package com.brarovex.mediaplayer.cameraviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.brarovex.mediaplayer.AppConfig;
import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.ViewIds;
import com.brarovex.mediaplayer.base.CameraBaseActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The rules the settings jobs rest on: camera values to row indexes, the clock text, error codes
 * and the Wi-Fi dialogs' checks.
 */
public class SettingsRulesTest extends SettingsTestSupport {

    @Test
    public void cameraValuesMapToTheRowsIndexes() {
        SettingActivity2 settings = openSettings();
        // The rows show the entry at the index the camera's value selects, not the raw value:
        // value 5 under code 5 must read "5 s" and value 1 under code 22 "Upside down".
        camera.sendEvent(1, 0, "{\"value\":\"low\"}");
        camera.sendEvent(5, 5, null);
        camera.sendEvent(19, 0, null);
        camera.sendEvent(22, 1, null);
        // The events are only asserted after settle(), so the rows are read once the pending event
        // handling has run.
        settle();
        assertEquals("Low", value(settings, 44));
        assertEquals("5 s", value(settings, 47));
        assertEquals("Off", value(settings, 43));
        assertEquals("Upside down", value(settings, 42));

        // a code the camera never listed selects nothing
        camera.sendEvent(5, 4, null);
        settle();
        assertEquals("", value(settings, 47));
    }

    @Test
    public void clockTextIsDateTimeAndZone() throws Exception {
        launchApp();
        startNext();
        TimeSettingActivity2 clock = (TimeSettingActivity2) launch(new Intent(RuntimeEnvironment.getApplication(), TimeSettingActivity2.class));
        clock.findViewById(ViewIds.date_button).performClick();
        DatePickerDialog date = clock.dateDialog;
        // DatePicker months count from 0, so month 0 is written back as "01" in the text checked
        // below.
        date.updateDate(2016, 0, 5);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the main looper run what the positive button posted before the next dialog is
        // opened or the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        clock.findViewById(ViewIds.time_button).performClick();
        TimePickerDialog time = clock.timeDialog;
        // Hour 7 and minute 4 must come back zero-padded as "07:04".
        time.updateTime(7, 4);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2016-01-05", clock.dateText.getText().toString());
        assertEquals("07:04", clock.timeText.getText().toString());

        // The camera answers the next request with this result, and the assertions show the screen
        // treats it as a failure.
        camera.rawReply = "{\"result\":-24}";
        clock.findViewById(ViewIds.confirm).performClick();
        settle();
        // The request still goes out with seconds ":00" appended and the zone id last, even though
        // the reply refuses it.
        assertEquals("2016-01-05 07:04:00 " + AppConfig.getTimeZoneId(), camera.lastRequest(19).getString("text"));
        assertEquals(clock.getString(StringResourceIds.stream_set_error), toast());
    }

    @Test
    public void refusedSettingShowsItsErrorCode() throws Exception {
        SettingActivity2 settings = openSettings();
        // Every setting sent after this line is answered with INVALID_OPTION_VALUE as its result.
        camera.rawReply = "{\"result\":" + CameraBaseActivity.INVALID_OPTION_VALUE + "}";
        row(settings, 43).performClick();
        // Picks the first choice of the list dialog that the row opened, which sends the setting.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        settle();
        assertEquals(settings.getString(StringResourceIds.invalid_option_value), shown());
        // The success toast must not appear when the reply carries an error code.
        assertFalse(settings.getString(StringResourceIds.stream_set_complete).equals(toast()));
    }

    @Test
    public void wifiDialogsCheckWhatIsTyped() {
        // Set before openSettings, so the settings screen is opened with this appType.
        AppConfig.appType = 3;
        SettingActivity2 settings = openSettings();
        row(settings, 23).performClick();
        // Five characters fail the length check before any comparison with the camera's password.
        type("short");
        assertEquals(settings.getString(StringResourceIds.wifi_invalid_pass_length), toast());
        // Eight characters pass the length check but do not match the old password, so the dialog
        // stays on the old-password step.
        type("11111111");
        assertEquals(settings.getString(StringResourceIds.wifi_invalid), toast());
        assertEquals(settings.getString(StringResourceIds.wifi_old_password_desc), title());

        // "Camera123" is accepted as the old password and the dialog moves on; "weakpassword" is
        // then refused with the strength message.
        type("Camera123");
        type("weakpassword");
        assertEquals(settings.getString(StringResourceIds.wifi_strength), shown());
        click(ViewIds.dialog_ok);
        row(settings, 23).performClick();
        // The two new passwords differ, so the dialog returns to the new-password step and the
        // camera's password stays "Camera123".
        type("Camera123");
        type("Secret123");
        type("Secret124");
        assertEquals(settings.getString(StringResourceIds.wifi_invalid), toast());
        assertEquals(settings.getString(StringResourceIds.wifi_new_password_desc), title());
        assertEquals("Camera123", camera.wifiPassword);

        row(settings, 58).performClick();
        // One character is below the SSID length range.
        type("A");
        assertEquals(settings.getString(StringResourceIds.wifi_ssid_invalid_length), toast());
        // This SSID is 32 characters long and is rejected with the same length message.
        type("12345678901234567890123456789012");
        assertEquals(settings.getString(StringResourceIds.wifi_ssid_invalid_length), toast());
        settle();
        // Neither rejected SSID may reach the camera, so no request with code 27 is recorded.
        assertNull(camera.lastRequest(27));
    }
}
