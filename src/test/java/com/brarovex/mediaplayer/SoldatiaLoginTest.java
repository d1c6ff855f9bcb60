/*
 * Drives the partner sign-in screen end to end under Robolectric. Each test opens it from the
 * walkthrough, clicks and types its way through one flow, and checks the toasts, view visibility
 * and the token text the app forwards to the camera. A fresh sign-in server runs before every
 * test, and its base URL is kept in service. Expected URLs are built from that URL, and the tests
 * also call the server directly over HTTP to create accounts or fetch tokens. Waiting is done by
 * polling: awaitContent, awaitFragment and sentToken each idle the main looper up to 500 times
 * with a 10 ms sleep, so the app's background replies can land.
 */
package com.brarovex.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brarovex.mediaplayer.network.JsonProtocol;
import com.brarovex.standin.SignInServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The partner (Soldatia) sign-in, opened from the walkthrough as the app opens it, with the
 * sign-in stand-in as the Soldatia service and the camera stand-in taking the token (1283).
 */
public class SoldatiaLoginTest extends CameraTestSupport {

    /**
     * Base URL returned by SignInServer.start(). It is replaced before every test, and every URL
     * the tests expect or request is built on it.
     */
    private String service;

    @Before
    public void startService() throws Exception {
        // Runs before open() in each test, so the screen's very first call already reaches this
        // server.
        service = SignInServer.start();
    }

    /** Live view, then the walkthrough's Soldatia button: the camera is busy, so reply 22 opens the sign-in. */
    private SoldatiaLoginActivity open() {
        launchApp();
        startNext();
        // The walkthrough is launched directly with CLEAR_TASK and CLEAR_TOP rather than reached
        // by navigating from live view.
        Intent walkthrough = new Intent(RuntimeEnvironment.getApplication(), TutorialActivity2.class);
        walkthrough.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // settle() lets the camera's reply arrive before the next started activity is taken. If a
        // different screen starts, the cast in the return throws ClassCastException.
        launch(walkthrough).findViewById(ViewIds.soldatia_btn2).performClick();
        settle();
        return (SoldatiaLoginActivity) startNext();
    }

    /** Every call to the service hides the content until its answer arrives. */
    private void awaitContent(Activity login) throws Exception {
        // Stops as soon as ll_holder is visible, or after 500 rounds, and never fails by itself. A
        // timeout therefore shows up as a failed assertion in the caller.
        for (int i = 0; i < 500 && login.findViewById(ViewIds.ll_holder).getVisibility() != View.VISIBLE; i++)
            idle();
    }

    /**
     * Same polling, keyed on a fragment tag. It returns null if the fragment never appears, and
     * the caller's getView() then throws.
     */
    private Fragment awaitFragment(Activity login, String tag) throws Exception {
        for (int i = 0; i < 500 && login.getFragmentManager().findFragmentByTag(tag) == null; i++)
            idle();
        return login.getFragmentManager().findFragmentByTag(tag);
    }

    private static void idle() throws InterruptedException {
        // Runs everything queued on the main looper, then sleeps 10 ms so work on other threads
        // (HTTP calls, the camera socket) can post its result for the next round.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(10);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        EditText edit = (EditText) activity.findViewById(id);
        edit.requestFocus();
        // Focus is also recorded on the activity's shadow, so app code that reads the activity's
        // current focus sees this field.
        shadowOf(activity).setCurrentFocus(edit);
        edit.setText(text);
    }

    private CheckBox termsBox(SoldatiaLoginActivity login) {
        // The terms row is found by tag "tac" under ll_holder, and its first child is cast to
        // CheckBox. The cast breaks if the row's layout puts anything else first.
        ViewGroup row = (ViewGroup) login.findViewById(ViewIds.ll_holder).findViewWithTag("tac");
        return (CheckBox) row.getChildAt(0);
    }

    /** The text the app sent to the camera with 1283. */
    private String sentToken() throws Exception {
        // If no 1283 request ever arrives, lastRequest stays null and the getString call below
        // throws a NullPointerException. The text of the most recent request is what is returned.
        for (int i = 0; i < 500 && camera.lastRequest(1283) == null; i++)
            idle();
        return camera.lastRequest(1283).getString("text");
    }

    /** The stand-in's terms page "loads": the test hands its URL to the page's WebViewClient. */
    private void termsPageLoaded(SoldatiaLoginActivity login) throws Exception {
        // Reads TermsView's private webView field from the activity's termsController; renaming
        // that field makes this throw NoSuchFieldException.
        Field field = TermsView.class.getDeclaredField("webView");
        field.setAccessible(true);
        WebView page = (WebView) field.get(login.termsController);
        assertEquals(service + "/api/v1/terms-and-conditions", shadowOf(page).getLastLoadedUrl());
        // Robolectric's WebView loads nothing, so onPageFinished is called by hand with the last
        // URL to let the terms view go on as after a real load.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
    }

    /** The handlers of the protocol the screen registers with (its static one). */
    private static List<?> handlers() throws Exception {
        // jsonProtocol is static, hence get(null). The facebook test checks whether messageHandler
        // is in this handler list.
        Field field = SoldatiaLoginActivity.class.getDeclaredField("jsonProtocol");
        field.setAccessible(true);
        return ((JsonProtocol) field.get(null)).getHandlers();
    }

    /**
     * Calls the sign-in server with a plain HttpURLConnection. A body, when given, is sent UTF-8
     * encoded, and the reply is read whole as UTF-8 text.
     */
    private static String http(String method, String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (body != null) {
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.getBytes("UTF-8"));
        }
        // For status 400 and above the error stream is read instead, so callers get the JSON body
        // of a failure rather than an IOException.
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Ends at end of stream: with a 1024-byte buffer, read returns -1 there and at least 1
        // otherwise.
        for (int n; (n = in.read(buffer)) > 0; )
            out.write(buffer, 0, n);
        return out.toString("UTF-8");
    }

    @Test
    public void phoneSignUpSendsTheTokenToTheCamera() throws Exception {
        SoldatiaLoginActivity login = open();
        awaitContent(login);
        // Pressing login before the terms box is ticked leaves the login button in place: nothing
        // moves on without the tick.
        assertEquals(View.VISIBLE, login.findViewById(ViewIds.btn_login).getVisibility());
        click(login, ViewIds.btn_login);
        settle();
        assertEquals(View.VISIBLE, login.findViewById(ViewIds.btn_login).getVisibility());

        termsBox(login).performClick();
        click(login, ViewIds.btn_login);
        awaitContent(login);
        click(login, ViewIds.tv_countryname);
        awaitContent(login);
        // The country list has id 123, and the server supplies three entries. Item 0 sets +49 and
        // Germany, as the next two assertions check.
        ListView countries = (ListView) login.findViewById(123);
        assertEquals(3, countries.getCount());
        shadowOf(countries).performItemClick(0);
        assertEquals("+49", ((TextView) login.findViewById(ViewIds.tv_countrycode)).getText().toString());
        assertEquals("Germany", ((TextView) login.findViewById(ViewIds.tv_countryname)).getText().toString());

        // With +49 chosen, "(0)1512345678" reaches the confirm dialog as +491512345678: the
        // bracketed 0 is dropped and the code prefixed.
        type(login, ViewIds.et, "(0)1512345678");
        click(login, ViewIds.btn);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The send_sms string's "$count$" placeholder is filled with the full number.
        assertEquals(login.getString(StringResourceIds.send_sms).replace("$count$", "+491512345678"),
                ((TextView) confirm.findViewById(ViewIds.dialog_msg)).getText().toString());
        confirm.findViewById(ViewIds.dialog_confirm).performClick();
        awaitContent(login);
        assertEquals(View.VISIBLE, login.findViewById(ViewIds.btn_resend).getVisibility());
        // Resending keeps the screen on code entry, so the code typed next is still accepted.
        click(login, ViewIds.btn_resend);
        awaitContent(login);

        // The server accepts 5678 here, while the next test shows 1234 being rejected.
        type(login, ViewIds.et, "5678");
        click(login, ViewIds.btn);
        awaitContent(login);
        assertEquals(View.GONE, login.findViewById(ViewIds.btn_login).getVisibility());
        // The stored token starts with "tok". It goes to the camera as both access and refresh
        // token, in single-quoted JSON-like text.
        String token = AccountUtils.getSoldatiaToken();
        assertTrue(token.startsWith("tok"));
        assertEquals("{'accessToken': '" + token + "','refreshToken': '" + token + "'}", sentToken());

        assertEquals(View.VISIBLE, login.findViewById(ViewIds.btn_logout).getVisibility());
        // Logging out swaps the buttons back: login shown, logout gone.
        click(login, ViewIds.btn_logout);
        assertEquals(View.VISIBLE, login.findViewById(ViewIds.btn_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(ViewIds.btn_logout).getVisibility());
    }

    @Test
    public void phoneStepsShowTheTextOfEachMistake() throws Exception {
        SoldatiaLoginActivity login = open();
        awaitContent(login);
        termsBox(login).performClick();
        click(login, ViewIds.btn_login);
        awaitContent(login);
        click(login, ViewIds.tv_countryname);
        awaitContent(login);
        // Item 1 picks a different country than the first test, so these numbers are checked
        // against its rules.
        shadowOf((ListView) login.findViewById(123)).performItemClick(1);

        // An empty field gives the enter-phone toast without opening the confirm dialog.
        click(login, ViewIds.btn);
        assertEquals(login.getString(StringResourceIds.sk_enter_phone_number), toast());
        // "0912-345" passes the screen's own check and the confirm dialog opens. The bad-format
        // toast comes only after the server's answer.
        type(login, ViewIds.et, "0912-345");
        click(login, ViewIds.btn);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_confirm).performClick();
        awaitContent(login);
        assertEquals(login.getString(StringResourceIds.sk_phone_number_bad_format), toast());

        type(login, ViewIds.et, "912345678");
        click(login, ViewIds.btn);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_confirm).performClick();
        awaitContent(login);
        // Pressing on without typing gives enter_confirmation_code, which shows that the field
        // starts empty on the code step.
        click(login, ViewIds.btn);
        assertEquals(login.getString(StringResourceIds.sk_enter_confirmation_code), toast());
        type(login, ViewIds.et, "1234");
        click(login, ViewIds.btn);
        awaitContent(login);
        // A wrong code keeps resend available, and nothing is sent to the camera.
        assertEquals(login.getString(StringResourceIds.sk_activation_code_wrong), toast());
        assertEquals(View.VISIBLE, login.findViewById(ViewIds.btn_resend).getVisibility());
        assertNull(camera.lastRequest(1283));
    }

    @Test
    public void termsAreAskedForUntilAcceptedByTheStoredOrEmailLogin() throws Exception {
        // An account created with termsAccepted false gives a token that is stored under
        // accessToken in the "SoldatiaSdk" preferences. The screen therefore opens with a stored
        // login and first shows the terms fragment.
        String account = "{\"email\": \"ann@example.com\", \"password\": \"secret123\", \"termsAccepted\": false}";
        String token = new JSONObject(http("POST", service + "/api/v1/user", account)).getString("accessToken");
        SharedPreferences sdk = RuntimeEnvironment.getApplication().getSharedPreferences("SoldatiaSdk", Context.MODE_PRIVATE);
        sdk.edit().putString("accessToken", token).commit();

        SoldatiaLoginActivity login = open();
        Fragment terms = awaitFragment(login, "TermsAndConditionsFragment");
        termsPageLoaded(login);
        // View 125 leaves the fragment in place. View 126 removes it, brings back the login button
        // and clears the stored token.
        terms.getView().findViewById(125).performClick();
        settle();
        assertTrue(terms.isAdded());
        terms.getView().findViewById(126).performClick();
        settle();
        assertFalse(terms.isAdded());
        assertEquals(View.VISIBLE, login.findViewById(ViewIds.btn_login).getVisibility());
        assertNull(sdk.getString("accessToken", null));

        termsBox(login).performClick();
        // A wrong password gives wrong_credentials and removes the login form.
        Fragment form = emailLogin(login, "ann@example.com", "secret");
        awaitContent(login);
        assertEquals(login.getString(StringResourceIds.sk_wrong_credentials), toast());
        assertFalse(form.isAdded());
        // The right password still leads to the terms fragment, because the account's terms flag
        // is unchanged. This time view 125 sends the token and removes the fragment.
        emailLogin(login, "ann@example.com", "secret123");
        terms = awaitFragment(login, "TermsAndConditionsFragment");
        termsPageLoaded(login);
        terms.getView().findViewById(125).performClick();
        String sent = sentToken();
        assertFalse(terms.isAdded());
        token = AccountUtils.getSoldatiaToken();
        assertEquals("{'accessToken': '" + token + "','refreshToken': '" + token + "'}", sent);
    }

    @Test
    public void emailRegistrationChecksEachFieldThenLogsIn() throws Exception {
        SoldatiaLoginActivity login = open();
        awaitContent(login);
        termsBox(login).performClick();
        click(login, ViewIds.btn_create_soldatia);
        // The done button is looked up once and reused. type() works through the activity because
        // the fragment's views are part of its hierarchy.
        View done = awaitFragment(login, "SoldatiaRegistrationFragment").getView().findViewById(ViewIds.btn_done);
        done.performClick();
        // Checks run in a fixed order, and each pass fixes only the field just reported. Empty
        // fields give string_null; first name "B" gives the name error; the long address gives
        // too-long; "bob@example" is invalid; "secretpass" fails where "secret123" passes; no
        // birthday gives the birthday error; 12 years is invalid and 14 passes.
        assertEquals(login.getString(StringResourceIds.sk_string_null), toast());
        type(login, ViewIds.et_fname, "B");
        type(login, ViewIds.et_lname, "Lee");
        type(login, ViewIds.et_email, "bob.lee.with.a.long.name@example.com");
        type(login, ViewIds.et_password, "secretpass");
        done.performClick();
        assertEquals(login.getString(StringResourceIds.sk_name_is_error), toast());
        type(login, ViewIds.et_fname, "Bob");
        done.performClick();
        assertEquals(login.getString(StringResourceIds.sk_email_is_too_long), toast());
        type(login, ViewIds.et_email, "bob@example");
        done.performClick();
        assertEquals(login.getString(StringResourceIds.sk_email_is_invalid), toast());
        type(login, ViewIds.et_email, "bob@example.com");
        done.performClick();
        assertEquals(login.getString(StringResourceIds.sk_password_is_error), toast());
        type(login, ViewIds.et_password, "secret123");
        done.performClick();
        assertEquals(login.getString(StringResourceIds.sk_birthday_is_error), toast());
        pickBirthday(login, 12);
        done.performClick();
        assertEquals(login.getString(StringResourceIds.sk_birthday_is_invalid), toast());
        pickBirthday(login, 14);
        done.performClick();

        String sent = sentToken();
        String token = AccountUtils.getSoldatiaToken();
        assertEquals("{'accessToken': '" + token + "','refreshToken': '" + token + "'}", sent);
        assertNull(login.getFragmentManager().findFragmentByTag("SoldatiaRegistrationFragment"));
    }

    /** Touches the birthday field and sets the date picker to that many years ago. */
    private void pickBirthday(SoldatiaLoginActivity login, int years) {
        // An ACTION_UP touch at 0,0 is dispatched rather than a click, because the field opens its
        // picker on touch. settle() lets the dialog show before it is fetched.
        login.findViewById(ViewIds.et_birthday).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar date = Calendar.getInstance();
        // Keeps today's month and day and moves the year back, so 14 gives a date exactly fourteen
        // years ago today.
        picker.updateDate(date.get(Calendar.YEAR) - years, date.get(Calendar.MONTH), date.get(Calendar.DATE));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void facebookLoginThroughThePartnerThenTheAppLink() throws Exception {
        SoldatiaLoginActivity login = open();
        awaitContent(login);
        termsBox(login).performClick();
        click(login, ViewIds.btn_email_login);
        // Cancel on the e-mail button's dialog takes the browser route: an intent for the server's
        // login page is started.
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_cancel).performClick();
        Intent page = nextStartedIntent();
        assertEquals(service + "/en/facebook/login", page.getDataString());
        // Leaving the screen removes messageHandler from the static protocol, and returning
        // registers it again.
        leave(login);
        assertFalse(handlers().contains(login.messageHandler));
        returnTo(login);
        assertTrue(handlers().contains(login.messageHandler));
        // A cancelled result brings back the content and the login button.
        shadowOf(login).receiveResult(page, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, login.findViewById(ViewIds.ll_holder).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(ViewIds.btn_login).getVisibility());

        click(login, ViewIds.btn_email_login);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_cancel).performClick();
        page = nextStartedIntent();
        // The test fetches the login page URL itself; the server answers with JSON holding an
        // accessToken. That token goes back as the result extra and is forwarded to the camera
        // with 1283.
        String token = new JSONObject(http("GET", page.getDataString(), null)).getString("accessToken");
        shadowOf(login).receiveResult(page, Activity.RESULT_OK, new Intent().putExtra("accessToken", token));
        assertEquals("{'accessToken': '" + token + "','refreshToken': '" + token + "'}", sentToken());

        // Clicking image loads the app-links page into webv. After onPageFinished, the app loads a
        // javascript: URL that hands the body text to HTMLOUT.
        click(login, ViewIds.image);
        WebView web = (WebView) login.findViewById(ViewIds.webv);
        String links = shadowOf(web).getLastLoadedUrl();
        assertEquals(service + "/api/v1/app-links", links);
        // Robolectric runs no JavaScript, so the test then calls processHTML itself with the
        // fetched page. The app answers with an ACTION_VIEW intent for service + "/app".
        shadowOf(web).getWebViewClient().onPageFinished(web, links);
        assertEquals("javascript:window.HTMLOUT.processHTML(document.body.innerText)", shadowOf(web).getLastLoadedUrl());
        ((SoldatiaJavaScriptInterface) shadowOf(web).getJavascriptInterface("HTMLOUT")).processHTML(http("GET", links, null));
        settle();
        Intent link = nextStartedIntent();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(service + "/app", link.getDataString());
    }

    /** The e-mail button's dialog, its "continue" button, then the form's login button. */
    private Fragment emailLogin(SoldatiaLoginActivity login, String email, String password) throws Exception {
        click(login, ViewIds.btn_email_login);
        ShadowDialog.getLatestDialog().findViewById(ViewIds.dialog_confirm).performClick();
        Fragment form = awaitFragment(login, "SoldatiaLoginFragment");
        type(login, ViewIds.et_email, email);
        type(login, ViewIds.et_password, password);
        // The form is returned so callers can check whether it was removed.
        form.getView().findViewById(ViewIds.btn_login).performClick();
        return form;
    }
}
