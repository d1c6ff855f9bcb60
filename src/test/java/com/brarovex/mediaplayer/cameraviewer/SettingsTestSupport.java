/*
 * Gives the settings, account and help tests their shared setup and view helpers. Before and after
 * every test it clears the static fields these screens keep across instances, and the system
 * properties and AppConfig web addresses are pointed at pages on camera's HTTP port. The open
 * helpers walk the same path a user takes: launch, live view, then the settings button, and from
 * settings on to account or help, with each step taking the activity from startNext(). Row and
 * dialog helpers find settings rows by their Setting type and read or drive whichever dialog is in
 * front.
 */
package com.brarovex.mediaplayer.cameraviewer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarovex.mediaplayer.AppConfig;
import com.brarovex.mediaplayer.CameraTestSupport;
import com.brarovex.mediaplayer.ViewIds;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.videolan.vlc.gui.video.Setting;

/**
 * Helpers of the settings, account and help tests: the screens are opened as the app opens them,
 * web addresses point at the camera stand-in's HTTP server, and the static state of these screens
 * is reset around each test.
 */
public abstract class SettingsTestSupport extends CameraTestSupport {

    /**
     * System properties the help pages' addresses are read from; each one is set in
     * pointPagesAtTheCamera and cleared in clearPages.
     */
    static final String[] PAGE_PROPERTIES = {"help.faq.url", "help.service.url", "help.manual.url", "help.info.url", "help.url"};

    @Before
    public void pointPagesAtTheCamera() throws Exception {
        // Static fields outlive each activity, so they are reset both before and after a test;
        // otherwise a value left by one test would shape the next test's screens.
        resetScreens();
        for (int i = 0; i < PAGE_PROPERTIES.length; i++)
            System.setProperty(PAGE_PROPERTIES[i], page(PAGE_PROPERTIES[i] + ".htm"));
        AppConfig.helpUrl = page("help.htm");
        AppConfig.dataManagementUrl = page("account.htm");
    }

    @After
    public void clearPages() throws Exception {
        for (int i = 0; i < PAGE_PROPERTIES.length; i++)
            System.clearProperty(PAGE_PROPERTIES[i]);
        // Runs after the properties are cleared, so ShadowToast and the static fields are also
        // left empty for whatever runs next.
        resetScreens();
    }

    /** The static state of these screens and of the settings rows. */
    private static void resetScreens() throws Exception {
        SettingActivity2.viewMode = 0;
        SettingActivity2.pendingSettingId = 0;
        SettingActivity2.pendingSettingValue = 0;
        // -1 is what this reset writes here, while the other pending fields are reset to 0.
        SettingActivity2.pendingSelection = -1;
        // These fields are reached by reflection rather than assigned directly like the fields
        // above.
        setStatic(SettingActivity2.class, "passwordStep", 1);
        setStatic(AccountActivity.class, "viewMode", 0);
        HelpActivity2.pendingAction = 0;
        MessageListAdapter.messages.clear();
        Setting.setExitSetting(false);
        ShadowToast.reset();
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        // getDeclaredField finds only fields declared on cls itself, and set(null, ...) applies
        // because the field is static; the Integer passed is unboxed into an int field.
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    String page(String name) {
        // Every page comes from camera's HTTP server on the loopback address, on the port it
        // reports.
        return "http://127.0.0.1:" + camera.getHttpPort() + "/" + name;
    }

    /** Live view, its settings button, the settings screen. */
    SettingActivity2 openSettings() {
        // Each startNext() takes the activity the previous click or launch started, so the clicks
        // must follow this order.
        launchApp();
        Activity live = startNext();
        live.findViewById(ViewIds.camera_setting).performClick();
        return (SettingActivity2) startNext();
    }

    AccountActivity openAccount() {
        SettingActivity2 settings = openSettings();
        settings.findViewById(ViewIds.account_setting).performClick();
        return (AccountActivity) startNext();
    }

    /** Help opens without the camera's 22 on an appType 3 camera with one storage. */
    HelpActivity2 openHelp() {
        AppConfig.appType = 3;
        camera.dualStorage = false;
        SettingActivity2 settings = openSettings();
        settings.findViewById(ViewIds.system_update).performClick();
        return (HelpActivity2) startNext();
    }

    /** The row of the given Setting type in the camera settings list (shown first). */
    static View row(SettingActivity2 settings, int type) {
        // Clicks the camera settings tab first so the list below is the camera settings list.
        settings.findViewById(ViewIds.camera_setting).performClick();
        ListView list = (ListView) settings.findViewById(ViewIds.camera_setting_screen);
        // populateItems creates the list's child views, so child i lines up with adapter item i in
        // the loop below.
        shadowOf(list).populateItems();
        // Returns the first row whose Setting has the type, or null when no row has it.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((Setting) list.getAdapter().getItem(i)).getType() == type)
                return list.getChildAt(i);
        }
        return null;
    }

    static String value(SettingActivity2 settings, int type) {
        return ((TextView) row(settings, type).findViewById(android.R.id.summary)).getText().toString();
    }

    static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was dismissed still counts as the latest, so it is returned only while it
        // is showing.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The text of the dialog in front. */
    static String shown() {
        Dialog dialog = dialog();
        // Gives null when no dialog is in front, so a test can assert that nothing is shown.
        return dialog == null ? null : ((TextView) dialog.findViewById(ViewIds.dialog_msg)).getText().toString();
    }

    static void click(int viewId) {
        dialog().findViewById(viewId).performClick();
    }

    /** Types into the password/SSID dialog in front and presses its OK. */
    static void type(String text) {
        ((EditText) dialog().findViewById(ViewIds.dialog_pass)).setText(text);
        click(ViewIds.dialog_ok);
    }

    static String title() {
        return ((TextView) dialog().findViewById(ViewIds.dialog_pass_title)).getText().toString();
    }
}
