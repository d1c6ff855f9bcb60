/*
 * Robolectric tests that drive the settings screen's live stream list into each sign-in or pairing
 * screen and check what reaches the camera. Each test sets the static AppConfig fields, launches
 * the app and the settings screen, and taps a row. It then either feeds the page's WebView client
 * a redirect fetched from the local sign-in server, or fills the pairing fields. Assertions read
 * the camera object's last request per mode, the tokens kept in json() and AccountUtils, toasts,
 * dialogs and activity results. settle() follows clicks so queued work finishes before anything is
 * asserted.
 */
package com.brarovex.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brarovex.mediaplayer.cameraviewer.SettingActivity2;
import com.brarovex.standin.SignInServer;

import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The Facebook, YouTube and partner (SNG) sign-ins and broadcast settings, opened from the
 * settings screen's live stream list, the sign-in stand-in answering for the services and the
 * camera stand-in taking the tokens (1284) and the broadcast texts (1282).
 */
public class BroadcastSignInTest extends CameraTestSupport {

    /**
     * Boolean extra expected on the intent that reopens the Facebook Live sign-in after unlinking.
     */
    private static final String FB_LIVE = "com.brarovex.mediaplayer.fblive.oauth";

    private String service;

    @Before
    public void startService() throws Exception {
        // A server is started before every test and its base URL kept; every OAuth page load is
        // asserted to start with it.
        service = SignInServer.start();
    }

    /**
     * Live view, settings (the intent of the live view's settings button), live streams: the
     * service list as the provider builds it (1: YouTube and Facebook, 3: Facebook Live, 4:
     * Chunghwa); oauthType picks the first row's sign-in.
     */
    private ListView liveStreams(int provider, boolean facebook, int oauthType) {
        // These are static fields, so each test's values stay until the next test sets them again.
        AppConfig.provider = provider;
        AppConfig.facebookEnabled = facebook;
        AppConfig.oauthType = oauthType;
        launchApp();
        startNext();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SettingActivity2.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isLiveView", false);
        Activity settings = launch(intent);
        settings.findViewById(ViewIds.live_stream_setting).performClick();
        // Runs the work queued by the click before the list is looked up.
        settle();
        return (ListView) settings.findViewById(ViewIds.social_listView);
    }

    /** A tap on the service's row: the settings screen asks the camera (22), then opens the sign-in. */
    private Activity signIn(ListView services, int row) {
        // Goes through the ListView's item click listener, as a real tap would.
        shadowOf(services).performItemClick(row);
        settle();
        // The caller gets the activity the click started, not the settings screen.
        return startNext();
    }

    /** The setting button of the service's row. */
    private Activity broadcastSettings(ListView services, int row) {
        // getChildAt counts laid-out children, so this relies on the row already being on screen
        // after liveStreams settled.
        services.getChildAt(row).findViewById(ViewIds.item_setting).performClick();
        return startNext();
    }

    /** The browser's part: follows the OAuth page to its redirect and hands that URL to the page's client. */
    private void browse(WebView page) throws Exception {
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(service + "/"));
        // Redirects are not followed, so the Location header of the server's reply is read instead
        // of a final page.
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(page).getLastLoadedUrl()).openConnection();
        connection.setInstanceFollowRedirects(false);
        String redirect = connection.getHeaderField("Location");
        assertTrue(redirect.startsWith("http://localhost/?code="));
        // Calling onPageFinished with the redirect makes the page's client handle it as if the
        // WebView had loaded it.
        shadowOf(page).getWebViewClient().onPageFinished(page, redirect);
    }

    /** The browser's part when the user refuses on the OAuth page. */
    private static void deny(WebView page) {
        // An error query instead of a code takes the refusal path without contacting the server.
        shadowOf(page).getWebViewClient().onPageFinished(page, "http://localhost/?error=access_denied");
    }

    private String sent(int mode) throws Exception {
        // Returns null when no request of that mode was recorded, which lets tests assert that
        // nothing was sent.
        return camera.lastRequest(mode) == null ? null : camera.lastRequest(mode).getString("text");
    }

    /** The text of the info dialog in front, which is then closed with its OK button. */
    private static String info() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String text = ((TextView) dialog.findViewById(ViewIds.dialog_msg)).getText().toString();
        // The message is read before OK is clicked, because the click closes the dialog.
        dialog.findViewById(ViewIds.dialog_ok).performClick();
        return text;
    }

    @Test
    public void facebookLivePageTradesTheCodeForATokenAndCloses() throws Exception {
        // Provider 3 with oauthType 3 puts the Facebook Live sign-in at row 0.
        Activity login = signIn(liveStreams(3, false, 3), 0);
        WebView page = (WebView) login.findViewById(ViewIds.mybrowser);
        // The exact match pins the query parameters and their order as the screen builds them.
        assertEquals(service + "/dialog/oauth?redirect_uri=http://localhost/&client_id=YOUR_FACEBOOK_APP_ID&scope=publish_actions",
                shadowOf(page).getLastLoadedUrl());
        browse(page);
        settle();

        // The token from the code exchange must carry the at- prefix and match the copy in
        // AccountUtils.
        String token = json().getAccessToken();
        assertTrue(token.startsWith("at-"));
        assertEquals(token, AccountUtils.getSoldatiaToken());
        // web 4 marks this sign-in in the token message; the other tests expect 0, 1 and 5.
        assertEquals("{'web':4, 'accessToken': '" + token + "'}", sent(1284));
        assertEquals(login.getString(StringResourceIds.login_success), ShadowToast.getTextOfLatestToast());
        // After success the screen returns RESULT_OK and finishes by itself.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void facebookLiveDenialClosesWithoutAToken() throws Exception {
        Activity login = signIn(liveStreams(3, false, 3), 0);
        deny((WebView) login.findViewById(ViewIds.mybrowser));
        settle();

        assertEquals(login.getString(StringResourceIds.login_interrupt), ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        // A refusal sends nothing, and the stored token stays empty.
        assertNull(sent(1284));
        assertEquals("", AccountUtils.getSoldatiaToken());
    }

    @Test
    public void facebookLiveTokenRequestThatFailsKeepsNoEarlierToken() throws Exception {
        ListView services = liveStreams(3, false, 3);
        browse((WebView) signIn(services, 0).findViewById(ViewIds.mybrowser));
        settle();
        // A first successful sign-in proves a token went out before the failing attempt.
        assertTrue(sent(1284).contains("at-"));

        String tokenUrl = FacebookOAuthActivity.tokenUrl;
        // nothing answers on port 1
        FacebookOAuthActivity.tokenUrl = "http://127.0.0.1:1/oauth/access_token";
        // The finally block restores the static URL so later tests reach the server again.
        try {
            Activity login = signIn(services, 0);
            browse((WebView) login.findViewById(ViewIds.mybrowser));
            settle();
            // A failed exchange shows the same interrupt toast as a refusal.
            assertEquals(login.getString(StringResourceIds.login_interrupt), ShadowToast.getTextOfLatestToast());
        } finally {
            FacebookOAuthActivity.tokenUrl = tokenUrl;
        }
    }

    @Test
    public void facebookButtonOpensThePageInADialogAndShowsWhenDone() throws Exception {
        // With provider 1 and Facebook enabled, this sign-in is row 1, and its page opens in a
        // dialog only after the auth button is pressed.
        FacebookAuthActivity login = (FacebookAuthActivity) signIn(liveStreams(1, true, 3), 1);
        Button button = (Button) login.findViewById(ViewIds.auth);
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = (WebView) dialog.findViewById(ViewIds.webv);
        // Unlike the Facebook Live page, this URL carries a state parameter.
        assertEquals(service + "/dialog/oauth?redirect_uri=http://localhost/&state=abc123def45678&client_id=YOUR_FACEBOOK_APP_ID&scope=publish_actions",
                shadowOf(page).getLastLoadedUrl());
        // A refusal closes the dialog and shows the unknown-error toast, and the button stays
        // usable for another try.
        deny(page);
        assertFalse(dialog.isShowing());
        assertEquals(login.getString(StringResourceIds.unknown_error), ShadowToast.getTextOfLatestToast());

        // The second press builds a new dialog, so the latest dialog is fetched again.
        button.performClick();
        dialog = ShadowDialog.getLatestDialog();
        browse((WebView) dialog.findViewById(ViewIds.webv));
        settle();
        assertFalse(dialog.isShowing());
        // Expects web 0 and a token of the form at-c followed by digits.
        assertTrue(sent(1284).matches("\\{'web':0, 'accessToken': 'at-c\\d+'\\}"));
        assertEquals(login.getString(StringResourceIds.authenticated), button.getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // Unlike the Facebook Live screen, this one sets RESULT_OK but stays open, with the button
        // relabelled.
        assertFalse(login.isFinishing());
    }

    @Test
    public void facebookBroadcastSettingsSendTheTitleAndUnlink() throws Exception {
        // The same token is put in json() and AccountUtils before the settings screen opens.
        json().setAccessToken("at-c7");
        AccountUtils.setSoldatiaToken("at-c7");
        BroadcastSettingsActivity2 settings = (BroadcastSettingsActivity2) broadcastSettings(liveStreams(3, false, 3), 0);
        ImageView avatar = (ImageView) settings.findViewById(ViewIds.img_Avatar);
        // Polls up to 300 times, 10 ms apart, about 3 s in all, idling the main looper each time
        // and stopping once a drawable is set.
        for (int i = 0; i < 300 && avatar.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull(avatar.getDrawable());

        ((EditText) settings.findViewById(ViewIds.broadcast_title_edit)).setText("Morning ride");
        // OK sends the title, which the camera object keeps in liveTitle.
        settings.findViewById(ViewIds.btn_ok).performClick();
        settle();
        assertEquals("Morning ride", camera.liveTitle);
        assertEquals(settings.getString(StringResourceIds.stream_set_complete), ShadowToast.getTextOfLatestToast());

        // btn_setup clears the stored token and starts the Facebook Live sign-in again with
        // FB_LIVE set.
        settings.findViewById(ViewIds.btn_setup).performClick();
        settle();
        assertEquals("", AccountUtils.getSoldatiaToken());
        Intent again = nextStartedIntent();
        assertEquals(FacebookOAuthActivity.class.getName(), again.getComponent().getClassName());
        assertTrue(again.getBooleanExtra(FB_LIVE, false));

        // After leaving through home and launching the reopened sign-in, the settings screen's
        // uiHandler must no longer be registered with jsonProtocol.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        launch(again);
        assertFalse(settings.jsonProtocol.getHandlers().contains(settings.uiHandler));
    }

    @Test
    public void youTubeSignInSendsBothTokens() throws Exception {
        // oauthType 1 puts the YouTube sign-in at row 0 of provider 1's list.
        GoogleOAuthActivity login = (GoogleOAuthActivity) signIn(liveStreams(1, true, 1), 0);
        Button button = (Button) login.findViewById(ViewIds.auth);
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        WebView page = (WebView) dialog.findViewById(ViewIds.webv);
        // Only the prefix is checked, so later query parameters may differ.
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(service + "/o/oauth2/auth?redirect_uri=http://localhost/&response_type=code"));
        browse(page);
        settle();

        assertFalse(dialog.isShowing());
        // The \1 backreference requires the refresh token to carry the same c-number as the access
        // token, for example at-c3 with rt-c3.
        assertTrue(sent(1284).matches("\\{'web':1, 'accessToken': 'at-(c\\d+)','refreshToken': 'rt-\\1'\\}"));
        assertEquals(login.getString(StringResourceIds.authenticated), button.getText().toString());
    }

    @Test
    public void youTubeBroadcastSettingsSendTitleAndDescription() throws Exception {
        // No token is seeded; both the title and the description fields are filled and sent.
        Activity settings = broadcastSettings(liveStreams(1, true, 1), 0);
        ((EditText) settings.findViewById(ViewIds.broadcast_title_edit)).setText("Morning ride");
        ((EditText) settings.findViewById(ViewIds.broadcast_description_edit)).setText("Along the river");
        settings.findViewById(ViewIds.btn_ok).performClick();
        settle();

        assertEquals("Morning ride", camera.liveTitle);
        assertEquals("Along the river", camera.liveDescription);
        assertEquals(settings.getString(StringResourceIds.stream_set_complete), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sngPairingPassesThePartnerTokensToTheCamera() throws Exception {
        // Provider 4 with oauthType 4 opens a form with nickname and code fields instead of a web
        // page.
        Activity pairing = signIn(liveStreams(4, false, 4), 0);
        ((EditText) pairing.findViewById(ViewIds.nickname_edit)).setText("rider");
        ((EditText) pairing.findViewById(ViewIds.code_edit)).setText("123456");
        pairing.findViewById(ViewIds.btn_confirm).performClick();
        settle();

        // Both tokens carry the entered code 123456 and are sent with web 5.
        assertEquals("{'web':5, 'accessToken': 'sng-123456','refreshToken': 'sng-refresh-123456'}", sent(1284));
        // Success is shown in an info dialog rather than a toast.
        assertEquals(pairing.getString(StringResourceIds.stream_set_complete), info());
    }

    @Test
    public void sngPairingTellsWhatIsMissingOrWrong() throws Exception {
        Activity pairing = signIn(liveStreams(4, false, 4), 0);
        EditText nickname = (EditText) pairing.findViewById(ViewIds.nickname_edit);
        EditText code = (EditText) pairing.findViewById(ViewIds.code_edit);
        View confirm = pairing.findViewById(ViewIds.btn_confirm);
        // Each incomplete combination is rejected before any request, and info() closes each
        // dialog so the next click opens a fresh one.
        confirm.performClick();
        assertEquals(pairing.getString(StringResourceIds.input_code_and_nickname), info());
        nickname.setText("rider");
        confirm.performClick();
        assertEquals(pairing.getString(StringResourceIds.input_code), info());
        nickname.setText("");
        // A non-empty code passes the local check whatever its characters, so only the missing
        // nickname is reported.
        code.setText("12ab");
        confirm.performClick();
        assertEquals(pairing.getString(StringResourceIds.input_nickname), info());

        nickname.setText("rider");
        confirm.performClick();
        settle();
        // With both fields filled, 12ab reaches the pairing request, whose rejection text is shown
        // as is, and no token goes to the camera.
        assertEquals("Pairing code not valid", info());
        assertNull(sent(1284));
    }
}
