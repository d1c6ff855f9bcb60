/*
 * Tests SimLockActivity's PIN and PUK flows against the camera's sim, simLock, simTries,
 * simLockType and pin fields. openSimLock reaches the screen as a user would: launcher, next
 * screen, its settings button, then the SIM_CARD_LOCK row of SettingActivity2's list. Every step
 * then goes through the dialog in front, which dialog() requires to belong to the screen. settle
 * after each step lets the camera reply before the next check.
 */
package com.brarovex.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarovex.mediaplayer.cameraviewer.SettingActivity2;


import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.videolan.vlc.gui.video.Setting;

/**
 * The SIM lock screen, opened as its row of the camera settings opens it.
 */
public class SimLockTest extends CameraTestSupport {

    /**
     * Set by openSimLock; dialog() compares each dialog's owner with it.
     */
    private SimLockActivity screen;

    private SimLockActivity openSimLock() {
        launchApp();
        startNext().findViewById(ViewIds.camera_setting).performClick();
        SettingActivity2 settings = (SettingActivity2) startNext();
        ListView rows = (ListView) settings.findViewById(ViewIds.camera_setting_screen);
        for (int i = 0; i < rows.getCount(); i++) {
            // The adapter builds a fresh view for each matching row and clicks it, so the row need
            // not be laid out in the list.
            if (((Setting) rows.getItemAtPosition(i)).getType() == Setting.SIM_CARD_LOCK)
                rows.getAdapter().getView(i, null, rows).performClick();
        }
        screen = (SimLockActivity) startNext();
        return screen;
    }

    /** The dialog in front, which must be the SIM lock screen's. */
    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // A dialog's context wraps the activity, so the base context is what gets compared.
        assertSame(screen, ((ContextWrapper) dialog.getContext()).getBaseContext());
        return dialog;
    }

    private String text(int id) {
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    private void enter(String code) {
        Dialog dialog = dialog();
        ((EditText) dialog.findViewById(ViewIds.dialog_pass)).setText(code);
        // settle after confirming lets the camera's reply arrive and the next dialog or toast
        // appear.
        dialog.findViewById(ViewIds.dialog_confirm).performClick();
        settle();
    }

    /** The info dialog's text; its OK button is then clicked. */
    private String info() {
        String text = text(ViewIds.dialog_msg);
        // Clicking OK after reading the text moves the flow on to the next prompt.
        dialog().findViewById(ViewIds.dialog_ok).performClick();
        settle();
        return text;
    }

    private ListView list() {
        return (ListView) screen.findViewById(ViewIds.sim_listView);
    }

    @Test
    public void lockedSimAsksForThePinAndOffersToKeepTheLock() {
        // With these set, the screen opens straight into the PIN prompt.
        camera.sim = 1;
        camera.simLock = 1;
        openSimLock();

        assertEquals("Enter the SIM PIN (tries left: 3)", text(ViewIds.dialog_pass_title));
        enter("1234");
        // "1234" is accepted as the camera's PIN at start, and sim drops to 0.
        assertEquals(0, camera.sim);
        assertEquals("SIM card unlocked", ShadowToast.getTextOfLatestToast());
        Dialog keep = dialog();
        // The keep-lock dialog comes checked. Closing it leaves the screen open, with 34 as the
        // camera's last command and the lock row still checked.
        assertTrue(((CheckBox) keep.findViewById(ViewIds.check)).isChecked());
        keep.findViewById(ViewIds.dialog_close).performClick();
        settle();
        assertFalse(screen.isFinishing());
        assertEquals(34, lastMode());
        assertTrue(((CheckBox) list().getChildAt(0).findViewById(ViewIds.check)).isChecked());

        // After the switch to landscape, onConfigurationChanged rebuilds the list, and it still
        // has two rows.
        RuntimeEnvironment.setQualifiers("+land");
        screen.onConfigurationChanged(screen.getResources().getConfiguration());
        assertEquals(2, list().getCount());
    }

    @Test
    public void lockTurnsOnWithThePinAndThePinChanges() throws Exception {
        openSimLock();
        CheckBox lock = (CheckBox) list().getChildAt(0).findViewById(ViewIds.check);
        assertFalse(lock.isChecked());

        lock.performClick();
        settle();
        assertEquals("Enter the SIM PIN (tries left: 3)", text(ViewIds.dialog_pass_title));
        enter("1234");
        // The last request of command 32 carries JSON text whose enable is 1.
        JSONObject sent = new JSONObject(camera.lastRequest(32).getString("text"));
        assertEquals(1, sent.getInt("enable"));
        assertEquals(1, camera.simLock);
        assertEquals("SIM lock turned on", ShadowToast.getTextOfLatestToast());
        assertTrue(((CheckBox) list().getChildAt(0).findViewById(ViewIds.check)).isChecked());

        // Position 1 opens the change-PIN flow: current PIN, new PIN, then the new PIN again.
        list().performItemClick(list().getChildAt(1), 1, 1);
        settle();
        assertEquals("Enter the current PIN (tries left: 3)", text(ViewIds.dialog_pass_title));
        enter("1234");
        assertEquals("Enter the new PIN", text(ViewIds.dialog_pass_title));
        // "567" has three digits, under the minimum of four, so a toast shows and the same prompt
        // stays for the next enter.
        enter("567");
        assertEquals("The PIN must have 4 to 8 digits.", ShadowToast.getTextOfLatestToast());
        enter("5678");
        assertEquals("Enter the new PIN again", text(ViewIds.dialog_pass_title));
        enter("5678");
        assertEquals("5678", camera.pin);
        assertEquals("The PIN has been changed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongPinsCountDownThenThePukSetsANewPin() {
        camera.sim = 1;
        camera.simLock = 1;
        openSimLock();

        // Each wrong PIN lowers simTries from 3. The third sets simLockType to 2 and switches to
        // the PUK prompt, which allows 10 tries.
        enter("1111");
        assertEquals(2, camera.simTries);
        assertEquals("Wrong PIN. Tries left: 2", info());
        assertEquals("Enter the SIM PIN (tries left: 2)", text(ViewIds.dialog_pass_title));
        enter("2222");
        assertEquals("Wrong PIN. Tries left: 1", info());
        enter("3333");
        assertEquals(2, camera.simLockType);
        assertEquals("The SIM card is blocked. Enter the PUK your network operator gave you.", info());
        assertEquals("The SIM is blocked. Enter the PUK (tries left: 10)", text(ViewIds.dialog_pass_title));

        // "1234" has four digits, while the PUK needs eight, so the prompt stays.
        enter("1234");
        assertEquals("The PUK must have 8 digits.", ShadowToast.getTextOfLatestToast());
        enter("12345678");
        assertEquals("Choose a new PIN", text(ViewIds.dialog_pass_title));
        enter("4321");
        assertEquals("Enter the new PIN again", text(ViewIds.dialog_pass_title));
        enter("4321");
        // Command 13 carries the new PIN, then the PUK, separated by a comma: "4321,12345678".
        assertEquals("4321,12345678", camera.lastRequest(13).optString("text"));
        assertEquals(0, camera.sim);
        assertEquals("4321", camera.pin);
        assertEquals("SIM card unlocked", ShadowToast.getTextOfLatestToast());
    }
}
