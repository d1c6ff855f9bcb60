/*
 * Drives EmergencySmsActivity2 end to end. openFromFailedSms goes from the launcher to the next
 * screen, has the camera send event 35, confirms the dialog that follows and launches the intent
 * it starts. The Contacts provider answers the contact lookup after a pick. The tests then check
 * what the camera stored in its emTo1 to emTo3 and emMessage fields after the screen's confirm
 * button.
 */
package com.brarovex.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The emergency SMS screen, opened from the camera's "SMS failed" dialog.
 */
public class EmergencySmsTest extends CameraTestSupport {

    /** The phone's contacts: contact 7 has the number 0933 111 222. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Columns follow the caller's projection, and each row carries one value, so the
            // answers fit a one-column query.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
                // Only contact id "7" has a phone number. args is read without a null check, so a
                // phone query without selection arguments throws NullPointerException.
                if ("7".equals(args[0]))
                    cursor.addRow(new Object[]{"0933 111 222"});
            } else {
                // Any other URI, such as the picked contact's, answers with its last path segment;
                // for a contact URI ending in 7 that is "7".
                cursor.addRow(new Object[]{uri.getLastPathSegment()});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private EmergencySmsActivity2 openFromFailedSms() {
        launchApp();
        // The camera's event is sent only once the screen MainActivity started is in front,
        // because that screen shows the failed SMS dialog.
        startNext();
        camera.sendEvent(35, 0, null);
        settle();
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_confirm).performClick();
        Intent intent = nextStartedIntent();
        // The flags must be exactly these three; any extra flag fails the equality.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
        return (EmergencySmsActivity2) launch(intent);
    }

    private static String text(Activity a, int id) {
        return ((EditText) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void loadsPicksAContactAndSends() {
        // Registers Contacts under ContactsContract.AUTHORITY so the screen's contact and phone
        // queries reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        camera.emTo1 = "0911000111";
        camera.emMessage = "Fell off the bike, call me";
        EmergencySmsActivity2 sms = openFromFailedSms();
        assertEquals("0911000111", text(sms, ViewIds.receiver1));
        assertEquals("Fell off the bike, call me", text(sms, ViewIds.msg_body));

        sms.findViewById(ViewIds.receiver2_btn).performClick();
        Intent pick = nextStartedIntent();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Mirrors the picker covering the screen: the result is delivered while the screen is
        // stopped, and the field is read after it resumes.
        leave(sms);
        shadowOf(sms).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7")));
        returnTo(sms);
        assertEquals("0933 111 222", text(sms, ViewIds.receiver2));

        sms.findViewById(ViewIds.dialog_confirm).performClick();
        settle();
        assertEquals("0911000111", camera.emTo1);
        // Spaces in the picked number are removed before sending: "0933 111 222" becomes
        // "0933111222".
        assertEquals("0933111222", camera.emTo2);
        assertEquals("Fell off the bike, call me", camera.emMessage);
        assertTrue(sms.isFinishing());
    }

    @Test
    public void sendKeepsToTheLengthLimitCleansNumbersAndShowsARefusal() {
        EmergencySmsActivity2 sms = openFromFailedSms();
        StringBuilder wide = new StringBuilder();
        // 98 é characters are refused while 194 plain letters are sent later, so the limit is not
        // a plain count of characters.
        for (int i = 0; i < 98; i++)
            wide.append('\u00e9');
        type(sms, ViewIds.msg_body, wide.toString());
        sms.findViewById(ViewIds.dialog_confirm).performClick();
        settle();
        assertEquals("The message is too long.", ShadowToast.getTextOfLatestToast());
        // Command 1029 never reaches the camera, so nothing was sent.
        assertFalse(camera.getModes().contains(1029));

        StringBuilder plain = new StringBuilder();
        for (int i = 0; i < 194; i++)
            plain.append('a');
        type(sms, ViewIds.msg_body, plain.toString());
        sms.findViewById(ViewIds.dialog_confirm).performClick();
        settle();
        // This send is refused: a dialog owned by sms shows, the screen stays open, and the
        // camera's message stays empty.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertSame(sms, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
        assertFalse(sms.isFinishing());
        assertEquals("", camera.emMessage);

        // Spaces, commas and semicolons are stripped, while "+", parentheses and "-" are kept:
        // "0912 345,678;9" becomes "09123456789".
        type(sms, ViewIds.receiver1, "0912 345,678;9");
        type(sms, ViewIds.receiver3, "+44 (20) 7946-0000");
        sms.findViewById(ViewIds.dialog_confirm).performClick();
        settle();
        assertEquals("09123456789", camera.emTo1);
        // receiver2 was left empty in this test and is sent as "".
        assertEquals("", camera.emTo2);
        assertEquals("+44(20)7946-0000", camera.emTo3);
        assertEquals(plain.toString(), camera.emMessage);
        assertTrue(sms.isFinishing());
    }
}
