/*
 * Opens the account, message, help, compact help and web page screens by the paths the app uses,
 * and checks what each sends to the camera and which activity it starts. The camera object answers
 * commands by mode number, keeps a messages list and records requests, which lastRequest reads
 * back by mode; page builds server addresses, and a file written into cameraFiles can then be
 * fetched through page. Each test starts from openAccount, openHelp or launchApp, clicks, calls
 * settle and reads nextStartedIntent or shown, where null means nothing was started or no dialog
 * is up.
 */
package com.brarovex.mediaplayer.cameraviewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarovex.mediaplayer.MessageActivity;
import com.brarovex.mediaplayer.StringResourceIds;
import com.brarovex.mediaplayer.ViewIds;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The account, message, help and web page screens (issue 6), opened as the app opens them, with
 * the camera stand-in answering and the web addresses on its HTTP server.
 */
public class AccountHelpJobsTest extends SettingsTestSupport {

    /**
     * Reads a TextView's text under any parent, used both on list rows and on the decor view of a
     * launched activity.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * A web page is always started as WebViewActivity2 with its address and title in the two
     * webview extras; every page check goes through this.
     */
    private static void assertPage(Intent intent, String url, String title) {
        assertEquals(WebViewActivity2.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("com.brarovex.mediaplayer.webview.url"));
        assertEquals(title, intent.getStringExtra("com.brarovex.mediaplayer.webview.title"));
    }

    /**
     * Copies the stream in 4096-byte blocks until read returns no more bytes, then closes it, so
     * an asset can be compared byte for byte.
     */
    private static byte[] read(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0)
            out.write(buffer, 0, n);
        in.close();
        return out.toByteArray();
    }

    @Test
    public void accountListsOpensAndDeletesAllMessages() throws Exception {
        // After this message arrives the list holds two rows, and row 0 shows it with its line
        // break turned into a space.
        camera.receiveSms("+33100200300", "See you\nat noon");
        AccountActivity account = openAccount();
        ListView list = (ListView) account.findViewById(ViewIds.message_listView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount());
        // populateItems creates the row views, without which getChildAt has no child to return.
        shadowOf(list).populateItems();
        View first = list.getChildAt(0);
        assertEquals("See you at noon", text(first, ViewIds.item_name));
        // The address line is the msg_from string followed directly by the number, with no
        // separator.
        assertEquals(account.getString(StringResourceIds.msg_from) + "+33100200300", text(first, ViewIds.item_address));

        shadowOf(list).performItemClick(1);
        Intent open = nextStartedIntent();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
        // The clicked position, 1, is passed as the msg.idx extra.
        assertEquals(1, open.getIntExtra("com.brarovex.mediaplayer.msg.idx", -1));

        shadowOf(account).clickMenuItem(ViewIds.action_del);
        assertEquals(account.getString(StringResourceIds.sms_delete_all), shown());
        click(ViewIds.dialog_confirm);
        settle();
        // Deleting all is sent as command 1025 with index -1; afterwards the camera list is empty,
        // the adapter has no rows and the no-messages text is shown.
        assertEquals(-1, camera.lastRequest(1025).getInt("index"));
        assertTrue(camera.messages.isEmpty());
        assertEquals(account.getString(StringResourceIds.no_messages), shown());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void dataManagementOpensItsPageOrTellsWhyNot() {
        AccountActivity account = openAccount();
        account.findViewById(ViewIds.data_mgmt_setting).performClick();
        settle();
        // With the default network the row opens account.htm; with mobile 0 and the data switch
        // off it starts nothing and explains why in a dialog.
        assertPage(nextStartedIntent(), page("account.htm"), account.getString(StringResourceIds.data_mgmt_setting_title));

        camera.mobile = 0;
        camera.dataSwitch = 0;
        account.findViewById(ViewIds.data_mgmt_setting).performClick();
        settle();
        assertNull(nextStartedIntent());
        assertEquals(account.getString(StringResourceIds.data_off_data_management_dialog), shown());
    }

    @Test
    public void reminderOpensTheMessageWhichIsMarkedReadThenDeleted() throws Exception {
        // The message arrives while the screen from startNext is in front; confirming the dialog
        // it raises starts MessageActivity.
        launchApp();
        startNext();
        camera.receiveSms("+33100200300", "Parcel\nready");
        settle();
        click(ViewIds.dialog_confirm);
        MessageActivity message = (MessageActivity) launch(nextStartedIntent());
        JSONObject sms = camera.messages.get(0);
        // Thread_id is the index sent both to mark the message read (command 1027) and to delete
        // it (command 1025).
        int id = sms.getInt("Thread_id");

        assertEquals(message.getString(StringResourceIds.msg_from) + "+33100200300", text(message.getWindow().getDecorView(), ViewIds.msg_address));
        // The full body keeps its line break, unlike the list preview.
        assertEquals("Parcel\nready", text(message.getWindow().getDecorView(), ViewIds.msg_body));
        assertEquals(id, camera.lastRequest(1027).getInt("index"));
        // Opening the message sets is_read to 1 in the camera's record.
        assertEquals(1, sms.getInt("is_read"));

        message.findViewById(ViewIds.msg_delete).performClick();
        assertEquals(message.getString(StringResourceIds.sms_delete), shown());
        click(ViewIds.dialog_confirm);
        settle();
        assertEquals(id, camera.lastRequest(1025).getInt("index"));
        assertFalse(camera.messages.contains(sms));
        // Once the delete is confirmed the message is gone from the camera and the screen
        // finishes.
        assertTrue(message.isFinishing());
    }

    @Test
    public void withoutAMessageDeleteOffersNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class);
        // With index -1 there is no message, so delete shows no dialog at all.
        intent.putExtra("com.brarovex.mediaplayer.msg.idx", -1);
        MessageActivity message = (MessageActivity) launch(intent);
        message.findViewById(ViewIds.msg_delete).performClick();
        assertNull(shown());
    }

    @Test
    public void helpPagesOpenWhenTheCameraIsOnlineOrTellWhyNot() {
        HelpActivity2 help = openHelp();
        // The three arrays are parallel: button i opens pages[i] plus .htm titled titles[i], so a
        // new button needs an entry in each.
        int[] buttons = {ViewIds.btn_faq, ViewIds.btn_service, ViewIds.btn_manual, ViewIds.btn_info};
        String[] pages = {"help.faq.url", "help.service.url", "help.manual.url", "help.info.url"};
        int[] titles = {StringResourceIds.faq, StringResourceIds.customer_service, StringResourceIds.user_manual, StringResourceIds.information};
        for (int i = 0; i < buttons.length; i++) {
            help.findViewById(buttons[i]).performClick();
            settle();
            assertPage(nextStartedIntent(), page(pages[i] + ".htm"), help.getString(titles[i]));
        }

        // With sim -1 the help pages start nothing and the no-SIM help dialog is shown instead.
        camera.sim = -1;
        help.findViewById(ViewIds.btn_manual).performClick();
        settle();
        assertNull(nextStartedIntent());
        assertEquals(help.getString(StringResourceIds.no_sim_help_dialog), shown());
    }

    @Test
    public void termsPdfIsCopiedAndOpenedAndTheLegalPageShown() throws Exception {
        HelpActivity2 help = openHelp();
        help.findViewById(ViewIds.btn_terms).performClick();
        // No settle is called before reading the intent, so the PDF is copied and the viewer
        // started within the click itself.
        Intent view = nextStartedIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        File copy = new File(view.getData().getPath());
        // The copy sits in the folder named by getFolderName under external storage and matches
        // the bundled terms_conditions.pdf byte for byte.
        assertEquals(new File(Environment.getExternalStorageDirectory(), json().getFolderName()), copy.getParentFile());
        assertArrayEquals(read(help.getAssets().open("terms_conditions.pdf")), Files.readAllBytes(copy.toPath()));

        help.findViewById(ViewIds.btn_legal).performClick();
        // The legal page is a local asset address, not one on the server.
        assertPage(nextStartedIntent(), "file:///android_asset/legal_mentions.htm", help.getString(StringResourceIds.legal_mentions));
    }

    @Test
    public void withoutAPdfViewerTheTermsAndADownloadedPdfOpenNothing() throws Exception {
        // checkActivities(true) makes starting an intent that no activity handles fail, so with no
        // PDF viewer both PDF paths start nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        HelpActivity2 help = openHelp();
        help.findViewById(ViewIds.btn_terms).performClick();
        assertNull(nextStartedIntent());

        help.findViewById(ViewIds.btn_legal).performClick();
        WebViewActivity2 web = (WebViewActivity2) launch(nextStartedIntent());
        WebView browser = (WebView) web.findViewById(ViewIds.mybrowser);
        FileOutputStream out = new FileOutputStream(new File(cameraFiles, "guide.pdf"));
        out.write("%PDF-1.4 guide".getBytes("UTF-8"));
        out.close();
        // The last argument is the content length, 14, the number of bytes written above.
        shadowOf(browser).getDownloadListener().onDownloadStart(page("guide.pdf"), "", "", "application/pdf", 14);
        settle();
        assertNull(nextStartedIntent());
    }

    @Test
    public void compactHelpLinkOpensTheHelpPage() {
        launchApp();
        startNext();
        Activity compact = launch(new Intent(RuntimeEnvironment.getApplication(), CompactHelpActivity.class));
        assertEquals(page("help.url.htm"), text(compact.getWindow().getDecorView(), ViewIds.textLink));
        compact.findViewById(ViewIds.textLink).performClick();
        settle();
        assertPage(nextStartedIntent(), page("help.url.htm"), compact.getString(StringResourceIds.help));
    }

    @Test
    public void webPageWaitsUntilLoadedThenOpensADownloadedPdf() throws Exception {
        HelpActivity2 help = openHelp();
        help.findViewById(ViewIds.btn_legal).performClick();
        WebViewActivity2 web = (WebViewActivity2) launch(nextStartedIntent());
        WebView browser = (WebView) web.findViewById(ViewIds.mybrowser);
        // Loading starts when the screen opens, and the capturing dialog stays up until the
        // client's onPageFinished is called.
        assertEquals("file:///android_asset/legal_mentions.htm", shadowOf(browser).getLastLoadedUrl());
        assertEquals(web.getString(StringResourceIds.stream_error_capturing_capture), shown());
        shadowOf(browser).getWebViewClient().onPageFinished(browser, "file:///android_asset/legal_mentions.htm");
        assertNull(dialog());

        // a PDF the server does not have opens nothing, and the page stays
        shadowOf(browser).getDownloadListener().onDownloadStart(page("missing.pdf"), "", "", "application/pdf", 0);
        settle();
        assertNull(nextStartedIntent());
        assertFalse(web.isFinishing());

        // The file is written into cameraFiles before the download starts; the saved copy lands in
        // the same external folder as the terms PDF, and the web screen finishes once the viewer
        // is started.
        byte[] pdf = "%PDF-1.4 guide".getBytes("UTF-8");
        FileOutputStream out = new FileOutputStream(new File(cameraFiles, "guide.pdf"));
        out.write(pdf);
        out.close();
        shadowOf(browser).getDownloadListener().onDownloadStart(page("guide.pdf"), "", "", "application/pdf", pdf.length);
        settle();
        Intent view = nextStartedIntent();
        assertEquals("application/pdf", view.getType());
        File saved = new File(view.getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), json().getFolderName()), saved.getParentFile());
        assertArrayEquals(pdf, Files.readAllBytes(saved.toPath()));
        assertTrue(web.isFinishing());
    }
}
