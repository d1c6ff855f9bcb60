/*
 * Runs the account login screen as a four-state machine held in state: no token, phone entry, code
 * entry and logged in. LoginListener callbacks and button handlers change state and then call
 * updateScreenForState, the one place that decides which views are visible. hideContent and
 * showContent wrap each long step, hiding the form behind a loading overlay until a callback
 * brings it back. After login the access token is sent to the connected device. messageHandler is
 * added to the shared protocol and a Wi-Fi receiver is registered only between onResume and
 * onPause.
 */
package com.brarovex.mediaplayer;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.network.JsonProtocol;
import com.brarovex.mediaplayer.network.NetworkUtils;
import com.brarovex.mediaplayer.AppConfig;
import com.soldatia.companionappsdk.LoginListener;
import com.soldatia.companionappsdk.ag;
import com.soldatia.companionappsdk.ai;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

import org.videolan.vlc.VLCApplication;

public class SoldatiaLoginActivity extends CameraBaseActivity
		implements LoginListener {

	/**
	 * Taken from the application singleton once, when the class loads; it is used for device
	 * details, the custom-device check and handler registration.
	 */
	private static JsonProtocol jsonProtocol = VLCApplication.getInstance()
			.getJsonProtocol();
	/**
	 * Built in onCreate for this screen; its listeners and callbacks read it through the activity.
	 */
	ag soldatiaSdk;

	/**
	 * Read for each instance from the same getter; this field carries the connected flag and the
	 * token command sent in onLoggedIn.
	 */
	JsonProtocol protocol = VLCApplication.getInstance().getJsonProtocol();

	WebView webView;

	/**
	 * Full number with dialling code, built in onActionClick. The confirm dialog, the code check
	 * and resend all read it, so it must be set before any of them runs.
	 */
	String phoneNumber;
	private Button loginButton;
	private Button resendButton;
	private Button createAccountButton;
	private Button emailLoginButton;

	private TextView haveSoldatiaText;

	private Button primaryButton;
	private ImageView logo;
	private TextView subtitleLabel;
	private TextView titleLabel;
	private TextView infoText;
	private EditText inputField;
	private TextView countryName;
	private EditText countryCode;

	private ImageView backgroundImage;
	private View loggedInView;

	/**
	 * Pair of country name (first) and dialling code (second) from the picker; null means no
	 * country has been chosen yet, which hides the phone field.
	 */
	Pair selectedCountry;

	BroadcastReceiver connectivityReceiver;

	private LoadingOverlay loadingOverlay;

	/**
	 * Added to jsonProtocol in onResume and removed in onPause, so protocol messages reach it only
	 * while the screen is in front.
	 */
	Handler messageHandler = new ActivityMessageHandler(this);

	Calendar calendar;
	/**
	 * Screen states kept in state; updateScreenForState treats any value other than 1, 2 or 3 the
	 * same as this one.
	 */
	final static int STATE_HAS_NO_ACCESS_TOKEN = 0;

	final static int STATE_WAITING_FOR_SMS_CONFIRMATION = 1;
	final static int STATE_WAITING_FOR_SMS_CONFIRMATION_DONE = 2;
	final static int STATE_HAS_ACCESS_TOKEN = 3;

	/**
	 * Ids passed to showDialog; onCreateDialog builds each dialog once and onPrepareDialog
	 * refreshes it before every show.
	 */
	final static int DIALOG_CONFIRM_SMS = 0;
	final static int DIALOG_NEW_ACCESS_TOKEN = 1;

	/**
	 * Set as the tag of the confirm button in both dialogs; the cancel buttons get the tag cancel.
	 */
	final static String CONFIRM_SMS_TAG = "confirm";
	/**
	 * Current screen state. onActionClick and updateScreenForState both branch on it, so set it
	 * before redrawing.
	 */
	int state = STATE_HAS_NO_ACCESS_TOKEN;

	/**
	 * True while the terms fragment is open because the terms were not accepted; pressing back
	 * then logs out.
	 */
	boolean termsPending = false;

	/**
	 * The base address can be set through the soldatia.base.url system property and otherwise uses
	 * the built-in default; the app-links path is always appended to it.
	 */
	static final String SOLDATIA_LINK = System.getProperty("soldatia.base.url", "https://www.skeegleapp.com") + "/api/v1/app-links";

	/**
	 * Buttons of the confirm-SMS dialog; the pair below belongs to the new-access-token dialog.
	 * Both pairs are looked up again in onPrepareDialog.
	 */
	private Button dialogConfirmButton;

	private Button dialogCancelButton;

	private Button dialogConfirmButton2;

	private Button dialogCancelButton2;

	TermsView termsController;

	/**
	 * Enables JavaScript and exposes a SoldatiaJavaScriptInterface to page scripts under the name
	 * HTMLOUT before the page loads; the web view client is set only after loadUrl has been
	 * called.
	 */
	public String loadUrlInWebView(final String url) {

		webView.getSettings().setJavaScriptEnabled(true);
		webView.addJavascriptInterface(
				new SoldatiaJavaScriptInterface(SoldatiaLoginActivity.this),
				"HTMLOUT");

		webView.setWebChromeClient(new WebChromeClient());
		webView.loadUrl(url);

		webView.setWebViewClient(new SoldatiaWebViewClient(this));
		return null;

	}

	/**
	 * Clears the protocol's connected flag, then starts the live video player by class name.
	 * CLEAR_TOP with SINGLE_TOP reuses a player already in the task and drops anything above it,
	 * instead of stacking a new copy.
	 */
	public void launchVideoPlayer() {
		protocol.setConnected(false);
		Intent videoPlayerIntent = new Intent();
		videoPlayerIntent.setClassName(this,
				"org.videolan.vlc.gui.video.VideoPlayerActivityLive");
		videoPlayerIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		videoPlayerIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(videoPlayerIntent);
	}

	/**
	 * bindViews attaches this to the background image and, for product type 3 on a custom device,
	 * to the logged-in view.
	 */
	final View.OnClickListener imageClickListener = new AppLinkClickListener(
			this);

	/**
	 * Used by the message handler's error box; retryClickListener below serves error code 311.
	 */
	final OnClickListener infoClickListener = new InvalidDialogOkListener(this);

	final OnClickListener retryClickListener = new ResetClickListener(this);

	protected void showDatePicker() {
		BirthdayPickerFragment picker = new BirthdayPickerFragment(this);
		picker.show(getFragmentManager(), "datePicker");

	}

	/**
	 * Button listeners for the confirm-SMS dialog; continueListener and connectCancelListener
	 * serve the new-access-token dialog.
	 */
	final OnClickListener sendCancelListener = new DismissClickListener(this);

	final OnClickListener sendConfirmListener = new SaveClickListener(this);

	final OnClickListener connectCancelListener = new CheckedAcceptListener(
			this);

	final OnClickListener continueListener = new CheckedLoginListener(this);

	/**
	 * Handler for the primary button. What it does depends on state, and in the no-token state it
	 * does nothing.
	 */
	public void onActionClick(View v) {
		if (state == STATE_WAITING_FOR_SMS_CONFIRMATION) {
			phoneNumber = inputField.getText().toString();
			String[] fields = { phoneNumber };

			// An empty phone entry only shows a toast and leaves the state unchanged.
			if (AccountUtils.anyEmpty(fields)) {
				showToast(getString(StringResourceIds.sk_enter_phone_number));
			} else {
				// Puts the country code text in front and removes any (0): code +44 with entry
				// (0)123 gives +44(0)123, then +44123, which the confirm dialog then shows.
				phoneNumber = countryCode.getText().toString() + phoneNumber;
				if (phoneNumber.contains("(0)")) {
					phoneNumber = phoneNumber.replace("(0)", "");
				}
				showDialog(DIALOG_CONFIRM_SMS);
			}
		} else if (state == STATE_WAITING_FOR_SMS_CONFIRMATION_DONE) {
			String code = inputField.getText().toString();
			String[] fields = { code };
			if (AccountUtils.anyEmpty(fields)) {
				showToast(
						getString(StringResourceIds.sk_enter_confirmation_code));
			} else {
				// Hands the stored phone number and the typed code to the SDK object, then shows
				// the overlay until a callback answers.
				soldatiaSdk.b(phoneNumber, code);
				hideContent();
			}

		} else if (state == STATE_HAS_ACCESS_TOKEN) {
			// In the logged-in state the same button logs out, as onLogOutClick does.
			soldatiaSdk.reset();
			state = STATE_HAS_NO_ACCESS_TOKEN;
			updateScreenForState();
		}
	}

	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is passed on unchanged to the SDK object after the base class has
		// handled it.
		soldatiaSdk.a(requestCode, resultCode, data);
	}

	/**
	 * Leaving the terms fragment while termsPending restores the form and logs out, because the
	 * terms were not accepted. The base class still handles back afterwards and pops the fragment
	 * from the back stack that showFragment pushed.
	 */
	public void onBackPressed() {
		Fragment fragment = getFragmentManager()
				.findFragmentByTag("TermsAndConditionsFragment");
		if (fragment != null) {
			if (termsPending) {
				showContent();
				termsPending = false;

				termsController.clearViews();
				termsController = null;
				// Passing null is fine because onLogOutClick never reads its view.
				onLogOutClick(null);
			}
		}
		super.onBackPressed();
	}

	/**
	 * Brings the form back and draws it for whatever state is current.
	 */
	public void onCouldNotLoginSilently() {
		showContent();
		updateScreenForState();
	}

	/**
	 * The list sits on top of the form until CountrySelectListener removes it.
	 */
	public void onCountryListFetched(final List countries) {
		showContent();
		showCountryList(countries);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		VLCApplication.getInstance().addActivity(this);
		// Window features must be requested before setContentView, and bindViews needs the
		// inflated layout, so these steps must stay in this order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(Layouts.activity_soldatia_v2);
		bindViews();

		final ViewGroup rel_holder = (ViewGroup) findViewById(
				ViewIds.rel_holder);
		// The overlay lives in rel_holder, the same container used by the fragments and the
		// country list.
		loadingOverlay = new LoadingOverlay(this, rel_holder);

		String deviceName = jsonProtocol.getCurrentDeviceName();
		String imei = jsonProtocol.getDeviceIdValue();
		String ssid = NetworkUtils.getWifiSsid(this);
		// deviceID is a name-based UUID made from the IMEI if present, else from the Wi-Fi SSID,
		// else from a fixed string. The same input always gives the same UUID, so the id stays
		// stable across launches.
		String deviceID="";
		if (imei != null) {
			deviceID=UUID.nameUUIDFromBytes(imei.getBytes()).toString();

		} else if (ssid != null) {
			deviceID=UUID.nameUUIDFromBytes(ssid.getBytes()).toString();

		} else {
			deviceID=UUID.nameUUIDFromBytes("test_device_id1".getBytes()).toString();

		}
		if (deviceName == null) {
			deviceName = "4GEE Action cam";
		}

		Log.i("SkeegleV2Activity",
				"imei = " + imei + "ssid = " + ssid);
		Log.i("SkeegleV2Activity",
				"deviceId = " + deviceID + "deviceName = " + deviceName);

		// This activity is handed to the builder both as the Activity and as the LoginListener.
		soldatiaSdk = new ai().a((Activity) this)
				.c("YOUR_SOLDATIA_APP_ID")
				.a((LoginListener) this).a(deviceID)
				.b(jsonProtocol.getCurrentDeviceName())
				.d("SoldatiaCompanionAppSdkSample")
				.a();

		// The form starts hidden behind the overlay and stays hidden until one of the callbacks
		// calls showContent.
		hideContent();
		soldatiaSdk.a();

		// Created here but only registered in onResume, which runs after onCreate.
		connectivityReceiver = new SoldatiaWifiReceiver(this);

	}

	/**
	 * Ignored unless the checkbox from soldatiaSdk.getTermsCheckBox() is ticked. addTermsCheckbox
	 * labels that checkbox with the terms text. The email and login handlers use the same guard.
	 */
	public void onCreateClick(final View view) {
		if (soldatiaSdk.getTermsCheckBox().isChecked()) {
			showFragment(new EmailRegistrationFragment(this),
					"SoldatiaRegistrationFragment");
		}
	}

	/**
	 * Both dialogs are not cancelable, so the back key cannot dismiss them and the user has to
	 * press one of the two buttons. Unknown ids go to the base class.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case DIALOG_CONFIRM_SMS:
			dialog = new Dialog(this, StyleResourceIds.Dialog);
			dialog.getWindow().getAttributes().windowAnimations = StyleResourceIds.AnimatedDialog;
			dialog.setContentView(Layouts.dialog_dualbutton);
			dialog.setCancelable(false);
			dialogConfirmButton = (Button) dialog
					.findViewById(ViewIds.dialog_confirm);
			dialogCancelButton = (Button) dialog
					.findViewById(ViewIds.dialog_cancel);
			dialogConfirmButton.setText(StringResourceIds.yes);
			dialogCancelButton.setText(StringResourceIds.no);
			dialogConfirmButton.setOnClickListener(sendConfirmListener);
			dialogCancelButton.setOnClickListener(sendCancelListener);
			break;
		case DIALOG_NEW_ACCESS_TOKEN:
			dialog = new Dialog(this, StyleResourceIds.Dialog);
			dialog.getWindow().getAttributes().windowAnimations = StyleResourceIds.AnimatedDialog;
			dialog.setContentView(Layouts.soldatia_dialog_dualbutton);
			dialog.setCancelable(false);
			dialogConfirmButton2 = (Button) dialog
					.findViewById(ViewIds.dialog_confirm);
			dialogCancelButton2 = (Button) dialog
					.findViewById(ViewIds.dialog_cancel);
			dialogConfirmButton2.setText(
					StringResourceIds.soldatia_btn_continue);
			dialogCancelButton2.setText(
					StringResourceIds.connect_fb_btn);
			dialogConfirmButton2.setOnClickListener(continueListener);
			dialogCancelButton2.setOnClickListener(connectCancelListener);
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	/**
	 * Clears the flag that onResume sets.
	 */
	protected void onDestroy() {
		app.setIntentIsCalled(false);
		super.onDestroy();
	}

	public void onEmailClick(final View view) {
		if (soldatiaSdk.getTermsCheckBox().isChecked()) {
			showDialog(DIALOG_NEW_ACCESS_TOKEN);
		}
	}

	/**
	 * showContent runs first for every code, so the overlay is gone after any error. Codes not
	 * listed below do nothing more.
	 */
	public void onError(int code) {
		showContent();

		// 900 resets the SDK object and returns to the no-token screen.
		if (code == 900) {
			soldatiaSdk.reset();
			state = STATE_HAS_NO_ACCESS_TOKEN;
			showToast(getString(StringResourceIds.sk_login_failed));
			updateScreenForState();
		} else if (code == 305) {
			showToast(getString(StringResourceIds.sk_email_is_exists));
		} else if (code == 301) {
			// Calls soldatiaSdk.a() again, the same call made at the end of onCreate.
			soldatiaSdk.a();
		} else if (code == 311) {
			String msg = getString(
					StringResourceIds.soldatia_dialog_phone_registered);
			showInfoButton(msg, retryClickListener);
		} else if (code == 500 || code == 999) {
			showToast(getString(StringResourceIds.sk_is_error_internal));
			updateScreenForState();
		} else if (code == 313) {
			showToast(getString(StringResourceIds.sk_activation_code_wrong));
		} else if (code == 303) {
			showToast(getString(StringResourceIds.sk_wrong_credentials));
		} else if (code == 600) {
			showToast(getString(StringResourceIds.sk_is_error_internal));
		} else if (code == 310) {
			showToast(getString(StringResourceIds.sk_phone_number_bad_format));
		} else if (code == 317) {
			showToast(getString(StringResourceIds.sk_phone_error_country));
		} else if (code == 314) {
			showToast(getString(StringResourceIds.sk_sms_error));
		}

	}

	public void onFacebookLoginCancelled() {
		showContent();
	}

	/**
	 * Shared by the logout button and onBackPressed; the view argument is not used.
	 */
	public void onLogOutClick(View view) {

		state = STATE_HAS_NO_ACCESS_TOKEN;
		soldatiaSdk.reset();
		updateScreenForState();
	}

	/**
	 * Callback for a completed login. It removes newlines from the token and stores the token only
	 * when it is non-empty; a null token still ends up in the text as null. The text is sent as
	 * command 1283 only if the protocol reports a connection.
	 */
	public void onLoggedIn(final String accessToken,
												 final String phone,
												 final String email) {
		showContent();
		primaryButton.setVisibility(View.VISIBLE);
		state = STATE_HAS_ACCESS_TOKEN;
		String checkToken = accessToken;
		if (accessToken != null && accessToken.length() > 0) {
			checkToken = accessToken.replaceAll("\\n", "");
			AccountUtils.setSoldatiaToken(checkToken);
		}
		// The same token fills both fields: token ab\ncd becomes abcd and gives {'accessToken':
		// 'abcd','refreshToken': 'abcd'}.
		String tokenText="{'accessToken': '"+checkToken+"','refreshToken': '"+checkToken+"'}";

		if (protocol.isConnected()) {
			protocol.sendCommandWithText(1283, tokenText,
					-1);
		}

		updateScreenForState();

	}

	public void onLoginClick(final View view) {
		if (soldatiaSdk.getTermsCheckBox().isChecked()) {
			soldatiaSdk.b();
			hideContent();
		}
	}

	public void onPause() {
		super.onPause();
		// Pairs with registerReceiver and addHandler in onResume.
		unregisterReceiver(connectivityReceiver);
		jsonProtocol.removeHandler(messageHandler);
	}

	/**
	 * Runs before every show. It fills in the message text, looks up the buttons again, and sets
	 * their tags and listeners.
	 */
	protected void onPrepareDialog(final int id, Dialog dialog) {
		switch (id) {
		case DIALOG_CONFIRM_SMS:
			String template = getString(StringResourceIds.send_sms);
			// $count$ in the send_sms text is replaced by phoneNumber, which onActionClick sets
			// before it calls showDialog.
			String msg = template.replace("$count$", phoneNumber);
			((TextView) dialog.findViewById(ViewIds.dialog_msg)).setText(msg);
			dialogConfirmButton = (Button) dialog
					.findViewById(ViewIds.dialog_confirm);
			dialogConfirmButton.setTag(CONFIRM_SMS_TAG);
			dialogCancelButton = (Button) dialog
					.findViewById(ViewIds.dialog_cancel);
			dialogCancelButton.setTag("cancel");
			dialogConfirmButton.setOnClickListener(sendConfirmListener);
			dialogCancelButton.setOnClickListener(sendCancelListener);
			break;
		case DIALOG_NEW_ACCESS_TOKEN:
			String msg2 = getString(StringResourceIds.soldatia_dialog_logined);
			((TextView) dialog.findViewById(ViewIds.dialog_msg))
					.setText(msg2);
			dialogConfirmButton2 = (Button) dialog
					.findViewById(ViewIds.dialog_confirm);
			dialogConfirmButton2.setTag(CONFIRM_SMS_TAG);
			dialogCancelButton2 = (Button) dialog
					.findViewById(ViewIds.dialog_cancel);
			dialogCancelButton2.setTag("cancel");
			dialogConfirmButton2.setOnClickListener(continueListener);
			dialogCancelButton2.setOnClickListener(connectCancelListener);
			break;
		}
		super.onPrepareDialog(id, dialog);
	}

	public void onPtpTimedOut(final int number) {
	}

	/**
	 * Resends to the number stored in the phone-entry step; the resend button is shown only in the
	 * code-entry state.
	 */
	public void onResendClick(final View view) {
		soldatiaSdk.sendCode(phoneNumber);
		hideContent();
	}

	/**
	 * Matches onPause: the handler and the Wi-Fi STATE_CHANGE receiver are active only while the
	 * activity is resumed.
	 */
	protected void onResume() {
		super.onResume();
		jsonProtocol.addHandler(messageHandler);

		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.net.wifi.STATE_CHANGE");
		this.registerReceiver(connectivityReceiver, intentFilter);

		app.setIntentIsCalled(true);
	}

	/**
	 * Shows the overlay; onCountryListFetched builds the picker and calls showContent.
	 */
	public void onSelectCountryClick(final View view) {
		soldatiaSdk.f();
		hideContent();
	}

	public void onSmsConfirmationRequired() {
		state = STATE_WAITING_FOR_SMS_CONFIRMATION;
		showContent();
		updateScreenForState();

	}

	/**
	 * Clearing selectedCountry means that a later return to phone entry asks for the country
	 * again.
	 */
	public void onSmsSent() {
		state = STATE_WAITING_FOR_SMS_CONFIRMATION_DONE;
		selectedCountry = null;
		showContent();
		updateScreenForState();

	}

	/**
	 * Marks the terms as pending so that onBackPressed can log out, and shows the terms fragment
	 * with its acceptance checkbox.
	 */
	public void onTermsAndConditionsNotAccepted() {
		termsPending = true;
		showTermsFragment(true);
	}

	final void handleAction(int actionType, String sParam, int param) {
		switch (actionType) {
		default:
			return;
		}
	}

	/**
	 * Replaces the content of rel_holder and pushes the change onto the back stack under the tag,
	 * so back undoes it and findFragmentByTag can find the fragment.
	 */
	final void showFragment(Fragment fragment, String tag) {
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		ft.replace(ViewIds.rel_holder, fragment, tag);
		ft.addToBackStack(tag);
		ft.commit();
	}

	/**
	 * Builds a full-size white ListView on top of rel_holder's other children; picking a row
	 * removes it again.
	 */
	private void showCountryList(final List countries) {
		final ListView listView = new ListView(this);
		listView.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		listView.setId(123);
		listView.setBackgroundColor(Color.WHITE);
		final BaseAdapter adapter = new CountryListAdapter(this, countries);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(
				new CountrySelectListener(this, adapter, listView));
		final ViewGroup rel_holder = (ViewGroup) findViewById(
				ViewIds.rel_holder);
		rel_holder.addView(listView);
	}

	/**
	 * The show_checkbox argument tells TermsFragment whether to offer the acceptance checkbox:
	 * true from the not-accepted callback, false from the terms link.
	 */
	void showTermsFragment(boolean showCb) {
		Fragment fragment = new TermsFragment(this);
		Bundle bundle = new Bundle();
		bundle.putBoolean("show_checkbox", showCb);
		fragment.setArguments(bundle);
		showFragment(fragment, "TermsAndConditionsFragment");
	}

	final void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Needs the layout from setContentView. loggedInView is looked up only for product type 3 on a
	 * custom device and stays null otherwise.
	 */
	private void bindViews() {
		logo = (ImageView) findViewById(ViewIds.logo);
		titleLabel = (TextView) findViewById(ViewIds.label1);
		subtitleLabel = (TextView) findViewById(ViewIds.label2);
		haveSoldatiaText = (TextView) findViewById(ViewIds.have_soldatia);
		infoText = (TextView) findViewById(ViewIds.tv);
		inputField = (EditText) findViewById(ViewIds.et);
		primaryButton = (Button) findViewById(ViewIds.btn);
		loginButton = (Button) findViewById(ViewIds.btn_login);
		resendButton = (Button) findViewById(ViewIds.btn_resend);
		emailLoginButton = (Button) findViewById(ViewIds.btn_email_login);
		createAccountButton = (Button) findViewById(
				ViewIds.btn_create_soldatia);
		countryCode = (EditText) findViewById(ViewIds.tv_countrycode);
		countryName = (TextView) findViewById(ViewIds.tv_countryname);
		webView = (WebView) findViewById(ViewIds.webv);

		if (AppConfig.productType == 3) {
			if (jsonProtocol.isCustomDevice()) {
				loggedInView = findViewById(ViewIds.logined);
				if (loggedInView != null) {
					loggedInView.setOnClickListener(imageClickListener);
				}
			}
		}

		backgroundImage = (ImageView) findViewById(ViewIds.image);

		if (backgroundImage != null) {
			backgroundImage.setOnClickListener(imageClickListener);
		}
		showImageView(backgroundImage, DrawableRes.soldatia_bg);

		Typeface montserratFont = Typeface.createFromAsset(getAssets(),
				"fonts/montserrat_regular.ttf");
		titleLabel.setTypeface(montserratFont);
		titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 26);

		Typeface gothamBook = Typeface.createFromAsset(getAssets(),
				"fonts/gotham_book.ttf");
		subtitleLabel.setTypeface(gothamBook);
		subtitleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

		Typeface gothamBold = Typeface.createFromAsset(getAssets(),
				"fonts/gotham_bold.ttf");
		primaryButton.setTypeface(gothamBold);
		primaryButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);

		Typeface gothamBlack = Typeface.createFromAsset(getAssets(),
				"fonts/gotham_black.ttf");
		// The log-in label is wrapped in u tags and parsed by Html.fromHtml, so the button text is
		// underlined.
		String styledText = "<u>" + getString(StringResourceIds.log_in)
				+ "</u>";
		Spanned logInText = Html.fromHtml(styledText);
		haveSoldatiaText.setTypeface(gothamBlack);
		haveSoldatiaText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		emailLoginButton.setText(logInText);
		emailLoginButton.setTypeface(gothamBlack);
		emailLoginButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

	}

	final void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(
				this.getCurrentFocus().getWindowToken(), 0);
	}

	/**
	 * The one place that maps state to visible views; callers set state first and then call this.
	 * The branches do not reset every view: the code-entry branch never touches the input field's
	 * visibility and relies on the phone-entry branch having shown it.
	 */
	final void updateScreenForState() {
		switch (state) {

		case STATE_WAITING_FOR_SMS_CONFIRMATION:
			removeTermsCheckbox();

			primaryButton.setText(StringResourceIds.request_code);
			inputField.setHint("phone");
			inputField.setText("");
			primaryButton.setVisibility(View.VISIBLE);

			// With a country chosen, its dialling code (second) fills the code field and its name
			// (first) fills the label. Without one, the phone field and the button are hidden and
			// the label becomes a bold select-country prompt.
			if (selectedCountry != null) {
				countryCode.setVisibility(View.VISIBLE);
				countryCode.setText((CharSequence) selectedCountry.second);
				countryName.setText((CharSequence) selectedCountry.first);
				inputField.setVisibility(View.VISIBLE);
				primaryButton.setVisibility(View.VISIBLE);
			} else {
				inputField.setVisibility(View.GONE);
				countryCode.setVisibility(View.GONE);
				countryName.setText(StringResourceIds.select_country);
				Typeface gothamBold = Typeface.createFromAsset(getAssets(),
						"fonts/gotham_bold.ttf");
				countryName.setTypeface(gothamBold);
				countryName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
				primaryButton.setVisibility(View.GONE);
			}
			loginButton.setVisibility(View.GONE);
			createAccountButton.setVisibility(View.GONE);
			emailLoginButton.setVisibility(View.GONE);
			haveSoldatiaText.setVisibility(View.GONE);
			logo.setVisibility(View.GONE);
			resendButton.setVisibility(View.GONE);
			countryName.setVisibility(View.VISIBLE);
			findViewById(ViewIds.btn_logout).setVisibility(View.GONE);
			titleLabel.setVisibility(View.VISIBLE);
			titleLabel.setText(StringResourceIds.create_account);
			subtitleLabel.setVisibility(View.VISIBLE);
			subtitleLabel.setText(
					StringResourceIds.input_phone_number_label);

			break;

		case STATE_WAITING_FOR_SMS_CONFIRMATION_DONE:
			inputField.setHint("Code");
			inputField.setText("");
			primaryButton.setText(StringResourceIds.done);
			primaryButton.setVisibility(View.VISIBLE);
			resendButton.setVisibility(View.VISIBLE);
			countryCode.setVisibility(View.GONE);
			countryName.setVisibility(View.GONE);
			findViewById(ViewIds.btn_logout).setVisibility(View.GONE);
			loginButton.setVisibility(View.GONE);
			createAccountButton.setVisibility(View.GONE);
			emailLoginButton.setVisibility(View.GONE);
			haveSoldatiaText.setVisibility(View.GONE);
			logo.setVisibility(View.GONE);
			titleLabel.setVisibility(View.VISIBLE);
			titleLabel.setText(StringResourceIds.create_account);
			subtitleLabel.setVisibility(View.VISIBLE);
			subtitleLabel.setText(
					StringResourceIds.input_code_label);

			Typeface gothamBold = Typeface.createFromAsset(getAssets(),
					"fonts/gotham_bold.ttf");
			subtitleLabel.setTypeface(gothamBold);
			subtitleLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			break;

		case STATE_HAS_ACCESS_TOKEN:
			removeTermsCheckbox();
			resendButton.setVisibility(View.GONE);
			primaryButton.setVisibility(View.GONE);
			findViewById(ViewIds.btn_logout).setVisibility(View.VISIBLE);
			inputField.setVisibility(View.GONE);
			countryCode.setVisibility(View.GONE);
			countryName.setVisibility(View.GONE);
			loginButton.setVisibility(View.GONE);
			createAccountButton.setVisibility(View.GONE);
			emailLoginButton.setVisibility(View.GONE);
			haveSoldatiaText.setVisibility(View.GONE);
			logo.setVisibility(View.GONE);
			titleLabel.setVisibility(View.GONE);
			subtitleLabel.setVisibility(View.GONE);
			showLoggedInState();
			break;

		// State 0 and any other value: the terms checkbox row, the login, create and email buttons
		// and the logo are shown.
		default:
			addTermsCheckbox();

			findViewById(ViewIds.btn_logout).setVisibility(View.GONE);
			inputField.setVisibility(View.GONE);
			countryCode.setVisibility(View.GONE);
			countryName.setVisibility(View.GONE);
			loginButton.setVisibility(View.VISIBLE);
			createAccountButton.setVisibility(View.VISIBLE);
			emailLoginButton.setVisibility(View.VISIBLE);
			haveSoldatiaText.setVisibility(View.VISIBLE);
			logo.setVisibility(View.VISIBLE);
			titleLabel.setVisibility(View.GONE);
			subtitleLabel.setVisibility(View.GONE);
			showImageView(backgroundImage, DrawableRes.soldatia_bg);
			primaryButton.setVisibility(View.GONE);
			resendButton.setVisibility(View.GONE);
			break;
		}

	}

	/**
	 * Does nothing if a row tagged tac is already in ll_holder, so repeated redraws never add a
	 * second row.
	 */
	private void addTermsCheckbox() {
		ViewGroup termsHolder = (ViewGroup) findViewById(
				ViewIds.ll_holder);
		if (termsHolder.findViewWithTag("tac") == null) {
			List<View> views = new ArrayList<View>();
			LinearLayout tac = new LinearLayout(this);
			tac.setOrientation(LinearLayout.HORIZONTAL);
			tac.setGravity(Gravity.CENTER_HORIZONTAL);
			tac.setTag("tac");
			LinearLayout.LayoutParams params = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			tac.setLayoutParams(params);
			final CheckBox checkBox = soldatiaSdk.getTermsCheckBox();
			checkBox.setButtonDrawable(DrawableRes.checkbox_selector);
			checkBox.setText(
					" " + getString(StringResourceIds.terms_and_conditions1)
							+ " ");
			checkBox.setTextColor(Color.WHITE);
			checkBox.setLayoutParams(new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			// The checkbox is shared by the SDK, so detach it from any previous holder
			if (checkBox.getParent() != null) {
				ViewParent viewParent = checkBox.getParent();
				// removeAllViews clears every child of that old parent, not just the checkbox.
				if (viewParent instanceof ViewGroup) {
					((ViewGroup) viewParent).removeAllViews();
				}
			}

			Typeface gothamBook = Typeface
					.createFromAsset(getAssets(), "fonts/gotham_book.ttf");
			checkBox.setTypeface(gothamBook);
			checkBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tac.addView(checkBox);

			TextView termsLink = new TextView(this);
			termsLink.setText(Html
					.fromHtml("<u>" + getString(
							StringResourceIds.terms_and_conditions2) + "</u>"));
			termsLink.setTextColor(Color.WHITE);
			termsLink.setClickable(true);
			termsLink.setOnClickListener(new TermsClickListener(this));
			Typeface gothamBlack = Typeface
					.createFromAsset(getAssets(), "fonts/gotham_black.ttf");
			termsLink.setTypeface(gothamBlack);
			termsLink.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tac.addView(termsLink);
			// Puts the row first: the row is collected, then the existing children, and all are
			// removed and added back in that order, so children A, B become tac, A, B.
			views.add(tac);
			for (int i = 0; i < termsHolder.getChildCount(); i++) {
				views.add(termsHolder.getChildAt(i));
			}
			termsHolder.removeAllViews();
			for (View view : views) {
				termsHolder.addView(view);
			}
		}

	}

	/**
	 * Removes the tac row if present. The SDK checkbox stays inside that detached row, and
	 * addTermsCheckbox detaches it again next time.
	 */
	private void removeTermsCheckbox() {
		ViewGroup termsHolder = (ViewGroup) findViewById(
				ViewIds.ll_holder);
		if (termsHolder.findViewWithTag("tac") != null) {
			termsHolder.removeView(termsHolder.findViewWithTag("tac"));
		}
	}

	/**
	 * INVISIBLE keeps ll_holder's layout space, so the form does not shift while the overlay is
	 * up.
	 */
	final void hideContent() {
		findViewById(ViewIds.ll_holder)
				.setVisibility(View.INVISIBLE);
		loadingOverlay.show();
	}

	final void showContent() {
		findViewById(ViewIds.ll_holder).setVisibility(View.VISIBLE);
		loadingOverlay.hide();
	}

	/**
	 * Product type 3 on a custom device shows loggedInView; every other case shows the background
	 * image with the logged-in drawable.
	 */
	private void showLoggedInState() {
		if (AppConfig.productType == 3) {
			if (jsonProtocol.isCustomDevice()) {
				loggedInView.setVisibility(View.VISIBLE);
			} else {
				backgroundImage.setDrawingCacheEnabled(false);
				backgroundImage.setVisibility(View.VISIBLE);
				showImageView(backgroundImage, DrawableRes.ll_logined);
			}
		} else {
			backgroundImage.setDrawingCacheEnabled(false);
			backgroundImage.setVisibility(View.VISIBLE);
			showImageView(backgroundImage, DrawableRes.ll_logined);
		}
	}

}
