/*
 * Facebook login screen whose button opens the OAuth dialog through AuthDialogClickListener;
 * AuthDialogWebViewClient handles the redirect, stores the code in accessCode and starts the token
 * request. The static settings are shared with those helper classes, and onCreate replaces appId
 * and clientSecret with string resources. FacebookAuthHandler finishes the screen on protocol
 * codes 12 to 14, and AuthWifiReceiver, registered between onResume and onPause, can switch to the
 * live player.
 */
package com.brarovex.mediaplayer;

import android.app.ActionBar;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.network.JsonProtocol;

import org.videolan.vlc.VLCApplication;

public class FacebookAuthActivity extends CameraBaseActivity {
	
	static String appId = "YOUR_FACEBOOK_APP_ID";
	static String clientSecret = "YOUR_FACEBOOK_APP_SECRET";
	/**
	 * System properties may override the Graph host; otherwise the public host is used, with
	 * /oauth/access_token appended.
	 */
	static String tokenUrl = System.getProperty("facebook.graph.url", "https://graph.facebook.com") + "/oauth/access_token";
	static String dialogUrl = System.getProperty("facebook.www.url", "https://www.facebook.com") + "/dialog/oauth";	
	static String scope = "publish_actions";
	/**
	 * Sent as redirect_uri in the dialog URL; AuthDialogWebViewClient recognises the return by the
	 * code or error in the URL, not by this address.
	 */
	static String redirectUri = "http://localhost/";
	static String state = "abc123def45678";
	private ActionBar actionBar;
    
	JsonProtocol jsonProtocol = VLCApplication.getInstance().getJsonProtocol();
	public Handler handler = new FacebookAuthHandler(this);
    BroadcastReceiver wifiReceiver;
	
	/**
	 * Set by AuthDialogClickListener on each click to the web view inside the dialog; null until
	 * the button is first tapped.
	 */
	WebView browser;
    
	Button loginButton;
	private TextView accessLabel;
	
		final void finishOnCode(int type, String sParam, int param) {
		
			switch (type) {
			case 12:
			case 13:
			case 14:
				finish();
			}
		
		}

    /**
     * Clearing the connected flag first keeps AuthWifiReceiver, which acts only while connected,
     * from starting the player again on the next Wi-Fi broadcast.
     */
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
		setContentView(Layouts.act_facebookoauth);
	    VLCApplication.getInstance().addActivity(this);
		jsonProtocol.addHandler(handler);

        prefs = this.getSharedPreferences("AppPref", Context.MODE_PRIVATE);
            		
		loginButton = (Button)findViewById(ViewIds.auth);	

		// These statics are read by AuthDialogClickListener and AuthTokenRequestTask, so those must
		// run after this onCreate.
		appId = getApplicationContext().getString(StringResourceIds.facebook_app_id);
		clientSecret = getApplicationContext().getString(StringResourceIds.facebook_client_secret);

		accessLabel = (TextView)findViewById(ViewIds.Access);
		
		loginButton.setOnClickListener(new AuthDialogClickListener(this));

		actionBar = getActionBar();
		actionBar.setTitle(getString(StringResourceIds.title_activity_facebook_oauth));
		actionBar.setIcon(getResources().getDrawable(DrawableRes.setting_actbar));
	    
	    setActiobarTitle(getString(StringResourceIds.title_activity_facebook_oauth));
	    
	    wifiReceiver = new AuthWifiReceiver(this);
	    
	}

	@Override
	protected void onDestroy() {
	    super.onDestroy();
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		 unregisterReceiver(wifiReceiver);
	}
	  
	@Override
	public void onPtpTimedOut(int opcode)
	{
	}

	@Override
	protected void onResume() {
	    super.onResume(); 
	    IntentFilter wifiFilter = new IntentFilter();
	    wifiFilter.addAction("android.net.wifi.STATE_CHANGE");
	    registerReceiver(wifiReceiver, wifiFilter);
	}

	SharedPreferences prefs;
    /**
     * Filled by AuthDialogWebViewClient from the redirect's code parameter; null until a code
     * redirect arrives.
     */
    String accessCode;
}
