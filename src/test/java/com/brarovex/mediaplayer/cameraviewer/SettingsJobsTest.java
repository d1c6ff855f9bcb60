/*
 * Opens the camera settings screen from the live view and checks what each row sends to the
 * camera, what it shows and which screen it starts. Rows are addressed by type number through row
 * and value, commands by mode number read back with lastMode and camera.lastRequest, and the
 * camera and AppConfig fields set before openSettings decide the replies. List rows share one
 * pattern: open the choice dialog, pick a different item, send command 2 and show the new value
 * with a completion toast; the other tests cover the clock, format, reset, Wi-Fi, firmware,
 * read-only rows and the live stream service list.
 */
package com.brarovex.mediaplayer.cameraviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.brarovex.mediaplayer.AppConfig;
import com.brarovex.mediaplayer.DrawableRes;
import com.brarovex.mediaplayer.EmergencySmsActivity2;
import com.brarovex.mediaplayer.FacebookOAuthActivity;
import com.brarovex.mediaplayer.SoldatiaLoginActivity;
import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.ViewIds;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The camera settings screen (issue 5), opened from the live view's settings button, with the
 * camera stand-in answering.
 */
public class SettingsJobsTest extends SettingsTestSupport {

    /**
     * Reads the label of one choice as the string of the dialog adapter's item.
     */
    private static String item(AlertDialog list, int which) {
        return list.getListView().getAdapter().getItem(which).toString();
    }

    @Test
    public void menuAsksForTheSettingsAndShowsTheList() {
        SettingActivity2 settings = openSettings();
        // Opening the screen leaves mode 1 as the last command sent.
        assertEquals(1, lastMode());
        assertEquals(View.VISIBLE, settings.findViewById(ViewIds.account_setting).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(ViewIds.live_stream_setting).getVisibility());

        assertEquals("1.0.0", value(settings, 13));
        assertEquals(View.VISIBLE, settings.findViewById(ViewIds.camera_setting_screen).getVisibility());
        // After row 13 is read the camera setting screen is shown and camera_setting hidden;
        // onBack makes camera_setting visible again.
        assertEquals(View.INVISIBLE, settings.findViewById(ViewIds.camera_setting).getVisibility());
        settings.onBack();
        assertEquals(View.VISIBLE, settings.findViewById(ViewIds.camera_setting).getVisibility());
    }

    @Test
    public void eachListRowSendsItsSettingAndShowsTheNewValue() throws Exception {
        SettingActivity2 settings = openSettings();
        // row type -> setting id sent with command 2
        int[][] rows = {{39, 1}, {40, 2}, {43, 3}, {53, 4}, {44, 15}, {17, 5}, {47, 8}, {49, 12}, {64, 17},
                {45, 6}, {50, 7}, {56, 16}, {46, 9}, {48, 10}, {42, 11}};
        for (int i = 0; i < rows.length; i++) {
            String before = value(settings, rows[i][0]);
            row(settings, rows[i][0]).performClick();
            AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
            // Picks the item after the checked one, wrapping at the end: with 3 items and item 2
            // checked, (2 + 1) % 3 gives 0, so the pick differs from the current value.
            int pick = (list.getListView().getCheckedItemPosition() + 1) % list.getListView().getCount();
            String picked = item(list, pick);
            shadowOf(list).clickOnItem(pick);
            settle();

            JSONObject sent = camera.lastRequest(2);
            assertEquals(rows[i][1], sent.getInt("value"));
            assertEquals(picked, value(settings, rows[i][0]));
            assertNotEquals(before, picked);
            assertEquals(settings.getString(StringResourceIds.stream_set_complete), toast());
        }
        assertEquals("854x480", camera.settings.get("liveResolution").getString("value"));
        assertEquals(1, camera.settings.get("networkRoaming").getInt("value"));
    }

    @Test
    public void manualTimeModeOpensTheClockThatSetsTheCamera() throws Exception {
        // The camera clock runs three days behind the phone, so the clock must show the camera's
        // date rather than today's.
        camera.clockOffsetMs = -3L * 24 * 3600 * 1000;
        SettingActivity2 settings = openSettings();
        row(settings, 48).performClick();
        // Item 1 of row 48 starts TimeSettingActivity2, which asks the camera's time with mode 18.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        settle();
        TimeSettingActivity2 clock = (TimeSettingActivity2) launch(nextStartedIntent());

        assertEquals(18, lastMode());
        Date cameraTime = new Date(System.currentTimeMillis() + camera.clockOffsetMs);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(cameraTime), clock.dateText.getText().toString());
        clock.findViewById(ViewIds.confirm).performClick();
        settle();
        // Command 19 carries date, time, seconds fixed at :00 and the zone id, separated by
        // spaces.
        assertEquals(clock.dateText.getText() + " " + clock.timeText.getText() + ":00 " + AppConfig.getTimeZoneId(),
                camera.lastRequest(19).getString("text"));
        assertEquals(clock.getString(StringResourceIds.stream_set_complete), toast());
        // Because the confirmed value is the camera's own date and time with seconds cut to zero,
        // the offset stays within 120000 ms, two minutes, of three days behind.
        assertTrue(Math.abs(camera.clockOffsetMs + 3L * 24 * 3600 * 1000) < 120000);

        // closed and opened again: the closed clock no longer hears the camera
        clock.finish();
        // A new clock is opened after the old one finishes; the old handler must be gone from
        // json()'s handlers so the closed screen no longer receives camera replies.
        launch(new Intent(clock, TimeSettingActivity2.class));
        assertFalse(json().getHandlers().contains(clock.handler));
    }

    @Test
    public void formatThenFactoryReset() throws Exception {
        // Free space starts at 1024 KB; format, sent as command 3 with index 2, brings it up to
        // the total.
        camera.externalFreeKb = 1024;
        SettingActivity2 settings = openSettings();
        row(settings, 60).performClick();
        assertEquals(settings.getString(StringResourceIds.setting_format_desc), shown());
        click(ViewIds.dialog_confirm);
        settle();
        assertEquals(2, camera.lastRequest(3).getInt("index"));
        assertEquals(camera.externalTotalKb, camera.externalFreeKb, 0.1);
        assertEquals(settings.getString(StringResourceIds.setting_formatted), toast());

        row(settings, 31).performClick();
        click(ViewIds.dialog_confirm);
        settle();
        // Factory reset sends mode 25, finishes the screen and drops the connection.
        assertEquals(25, lastMode());
        assertTrue(settings.isFinishing());
        assertFalse(json().isConnected());
    }

    @Test
    public void wifiResetNameAndPasswordChanges() throws Exception {
        AppConfig.appType = 3;
        camera.wifiPassword = "Start123";
        SettingActivity2 settings = openSettings();
        row(settings, 57).performClick();
        click(ViewIds.dialog_confirm);
        settle();
        // The Wi-Fi reset sends command 15 with text -1, which sets the camera password to eight
        // zeros.
        assertEquals("-1", camera.lastRequest(15).getString("text"));
        assertEquals("00000000", camera.wifiPassword);

        row(settings, 58).performClick();
        type("Holiday Cam");
        settle();
        // The sent name is wrapped in a JSON string and parsed, so any escaping of the name is
        // undone before comparing.
        assertEquals("Holiday Cam", new JSONObject("{\"ssid\":\"" + camera.lastRequest(27).getString("text") + "\"}").getString("ssid"));
        assertEquals(settings.getString(StringResourceIds.wifi_ssid_changed), shown());

        row(settings, 23).performClick();
        // The password change asks for the current password first, then the new one twice; OK on
        // the final notice finishes the screen and kills the process.
        type("00000000");
        assertEquals(settings.getString(StringResourceIds.wifi_new_password_desc), title());
        type("Secret123");
        type("Secret123");
        settle();
        assertEquals("Secret123", camera.wifiPassword);
        assertEquals(settings.getString(StringResourceIds.wifi_changed), shown());
        click(ViewIds.dialog_ok);
        assertTrue(settings.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void firmwareCheckAsksForStateThenFirmware() {
        camera.fwNewVersion = "1.1.0";
        SettingActivity2 settings = openSettings();
        row(settings, 54).performClick();
        settle();
        List<Integer> modes = camera.getModes();
        // The firmware check sends 22 then 8, in that order, as the last two commands.
        assertEquals(Arrays.asList(22, 8), modes.subList(modes.size() - 2, modes.size()));
        assertEquals(settings.getString(StringResourceIds.fw_new_fw_available), shown());
    }

    @Test
    public void readOnlyRowsFileSortAndTheSimAndSmsScreens() {
        AppConfig.appType = 2;
        camera.dataTotal = 5368709120L;
        SettingActivity2 settings = openSettings();
        // dataTotal is shown raw in the data usage dialog, followed by Bytes.
        assertTrue(value(settings, 62).contains("29.70 GB"));
        assertEquals(json().getNetworkLockText(settings), value(settings, 51));
        row(settings, 22).performClick();
        assertEquals(settings.getString(AppConfig.ABOUT_INFO), shown());
        row(settings, 52).performClick();
        assertEquals(json().getDataUsageText(settings), shown());
        assertTrue(shown().contains("5368709120 Bytes"));

        String before = value(settings, 21);
        row(settings, 21).performClick();
        AlertDialog sort = ShadowAlertDialog.getLatestAlertDialog();
        // With two choices, 1 minus the checked position picks the other one; that index is also
        // stored as fileSort in the default shared preferences.
        int pick = 1 - sort.getListView().getCheckedItemPosition();
        shadowOf(sort).clickOnItem(pick);
        assertEquals(item(sort, pick), value(settings, 21));
        assertNotEquals(before, value(settings, 21));
        assertEquals(pick, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt("fileSort", -1));

        row(settings, 59).performClick();
        assertEquals(EmergencySmsActivity2.class.getName(), nextStartedIntent().getComponent().getClassName());
    }

    @Test
    public void serviceListSignsInWhenTheCameraIsOnline() {
        SettingActivity2 settings = openSettings();
        settings.findViewById(ViewIds.live_stream_setting).performClick();
        ListView services = (ListView) settings.findViewById(ViewIds.social_listView);
        assertEquals(View.VISIBLE, services.getVisibility());
        assertEquals(2, services.getAdapter().getCount());

        shadowOf(services).performItemClick(0);
        settle();
        Intent signIn = nextStartedIntent();
        assertEquals(FacebookOAuthActivity.class.getName(), signIn.getComponent().getClassName());
        // Item 0 starts the OAuth activity with the extra false; the default of true makes the
        // check fail if the extra is missing.
        assertFalse(signIn.getBooleanExtra("com.brarovex.mediaplayer.fblive.oauth", true));

        // With mobile 0 the same row starts nothing and shows the no-4G dialog.
        camera.mobile = 0;
        shadowOf(services).performItemClick(0);
        settle();
        assertNull(nextStartedIntent());
        assertEquals(settings.getString(StringResourceIds.no_4g_network), shown());
    }

    /** The live stream services of an appType 3 camera, as the settings screen lists them. */
    private ListView serviceList(int provider, String fwVersion) {
        // These fields are set before openSettings so the screen sees them from the start.
        AppConfig.appType = 3;
        AppConfig.provider = provider;
        camera.fwVersion = fwVersion;
        SettingActivity2 settings = openSettings();
        settings.findViewById(ViewIds.live_stream_setting).performClick();
        return (ListView) settings.findViewById(ViewIds.social_listView);
    }

    @Test
    public void liveLifeAndFacebookRowsAfterAFirmwareWithoutBuild() {
        // Firmware v1 still lists both rows: the first logo's bitmap must not be recycled, and the
        // second row has no foreground drawable and facebook_logo as background.
        ListView services = serviceList(2, "v1");
        assertEquals(View.VISIBLE, services.getVisibility());
        shadowOf(services).populateItems();
        ImageView liveLife = (ImageView) services.getChildAt(0).findViewById(ViewIds.item_image);
        assertFalse(((BitmapDrawable) liveLife.getDrawable()).getBitmap().isRecycled());
        ImageView facebook = (ImageView) services.getChildAt(1).findViewById(ViewIds.item_image);
        assertNull(facebook.getDrawable());
        assertEquals(DrawableRes.facebook_logo, shadowOf(facebook.getBackground()).getCreatedFromResId());
    }

    @Test
    public void facebookBesideProvider3ListsItsService() {
        // With provider 3 and firmware v1_30 only one service is listed.
        assertEquals(1, serviceList(3, "v1_30").getCount());
    }

    @Test
    public void liveLifeLogoAsksThePartnerLoginState() {
        AppConfig.appType = 4;
        camera.fwVersion = "v1_30";
        camera.partnerLogin = 1;
        camera.product = "Partner Cam";
        SettingActivity2 settings = openSettings();
        // Row 12 shows the camera's product name.
        assertEquals("Partner Cam", value(settings, 12));
        settings.findViewById(ViewIds.live_stream_setting).performClick();
        assertEquals(View.VISIBLE, settings.findViewById(ViewIds.liveLife_btn).getVisibility());

        settings.findViewById(ViewIds.liveLife_btn).performClick();
        settle();
        // The liveLife button asks the login state with mode 1287; partnerLogin 1 gives the
        // logged-in notice, 0 gives the login prompt whose OK starts SoldatiaLoginActivity.
        assertEquals(1287, lastMode());
        assertEquals(settings.getString(StringResourceIds.soldatia_is_logined), shown());

        camera.partnerLogin = 0;
        settings.findViewById(ViewIds.liveLife_btn).performClick();
        settle();
        assertEquals(settings.getString(StringResourceIds.soldatia_login), shown());
        click(ViewIds.dialog_ok);
        Intent login = nextStartedIntent();
        assertEquals(SoldatiaLoginActivity.class.getName(), login.getComponent().getClassName());
    }

    @Test
    public void recordAndCaptureNoticesCloseTheScreen() {
        SettingActivity2 settings = openSettings();
        // Event 12 from the camera closes the settings screen.
        camera.sendEvent(12, 0, null);
        settle();
        assertTrue(settings.isFinishing());
    }
}
