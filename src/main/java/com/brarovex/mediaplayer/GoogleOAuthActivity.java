package com.brarovex.mediaplayer;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.Button;

import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.network.JsonProtocol;

import org.videolan.vlc.VLCApplication;

/**
 * YouTube (Google) login screen whose button opens the OAuth page in a dialog. The code is
 * exchanged for access and refresh tokens, which go to the camera as web 1; the screen stays open.
 * The Google host is read from the system property "google.accounts.url".
 */
public class GoogleOAuthActivity extends CameraBaseActivity {

	static String clientId = "YOUR_GOOGLE_CLIENT_ID";
	static String clientSecret = "YOUR_GOOGLE_CLIENT_SECRET";
	static String accountsUrl = System.getProperty("google.accounts.url", "https://accounts.google.com");
	static String tokenUrl = accountsUrl + "/o/oauth2/token";
	static String dialogUrl = accountsUrl + "/o/oauth2/auth";
	static String scope = "https://www.googleapis.com/auth/youtube";
	static String redirectUri = "http://localhost/";
	private ActionBar actionBar;

	JsonProtocol jsonProtocol = VLCApplication.getInstance().getJsonProtocol();
	public Handler handler = new GoogleAuthHandler(this);
	BroadcastReceiver wifiReceiver;

	WebView browser;

	Button loginButton;

	String accessCode;

	/**
	 * Closes the screen only for status types 12, 13 and 14.
	 */
	final void finishOnCode(int type, String sParam, int param) {
		switch (type) {
		case 12:
		case 13:
		case 14:
			finish();
		}
	}

	public void startLivePlayer() {
		jsonProtocol.setConnected(false);
		Intent intent = new Intent();
		intent.setClassName(this, "org.videolan.vlc.gui.video.VideoPlayerActivityLive");
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.act_googleoauth);
		VLCApplication.getInstance().addActivity(this);
		jsonProtocol.addHandler(handler);

		loginButton = (Button) findViewById(ViewIds.auth);
		loginButton.setOnClickListener(new GoogleAuthDialogClickListener(this));

		actionBar = getActionBar();
		actionBar.setTitle(getString(StringResourceIds.title_activity_google_oauth));
		actionBar.setIcon(getResources().getDrawable(DrawableRes.setting_actbar));

		setActiobarTitle(getString(StringResourceIds.title_activity_google_oauth));

		// Registered in onResume and unregistered in onPause.
		wifiReceiver = new GoogleAuthWifiReceiver(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		unregisterReceiver(wifiReceiver);
	}

	@Override
	public void onPtpTimedOut(int opcode) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		IntentFilter wifiFilter = new IntentFilter();
		wifiFilter.addAction("android.net.wifi.STATE_CHANGE");
		registerReceiver(wifiReceiver, wifiFilter);
	}
}
