/*
 * Runs Facebook login inside the screen's own web view: onCreate loads the OAuth dialog URL,
 * OAuthWebViewClient takes the code from the redirect, and AccessTokenTask exchanges it for a
 * token and closes the screen. AccessTokenTask reads tokenUrl, appId, clientSecret and redirectUri
 * from the statics here, which is why those four are package-visible. The handler is registered
 * with the JSON protocol from onCreate until onDestroy, and OAuthWifiReceiver between onResume and
 * onPause.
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

import com.brarovex.mediaplayer.base.CameraBaseActivity;
import com.brarovex.mediaplayer.network.JsonProtocol;

import org.videolan.vlc.VLCApplication;

public class FacebookOAuthActivity extends CameraBaseActivity {

    static String appId = "YOUR_FACEBOOK_APP_ID";
	static String clientSecret = "YOUR_FACEBOOK_APP_SECRET";
	static String tokenUrl = System.getProperty("facebook.graph.url", "https://graph.facebook.com") + "/oauth/access_token";
	private static String dialogUrl = System.getProperty("facebook.www.url", "https://www.facebook.com") + "/dialog/oauth";	
    private static String scope = "publish_actions";
    /**
     * Used in the dialog URL and again in the token request, where OAuth expects it to match the
     * redirect_uri under which the code was issued.
     */
    static String redirectUri = "http://localhost/";
    private static String state = "abc123def45678";
	private ActionBar actionBar;

    
	JsonProtocol jsonProtocol = VLCApplication.getInstance().getJsonProtocol();
	public Handler handler = new FacebookOAuthHandler(this);
    BroadcastReceiver wifiReceiver;
	
	WebView browser;

		final void finishOnCode(int type, String sParam, int param) {
		
			switch (type) {
			case 12:
			case 13:
			case 14:
				finish();
			}
		
		}

    /**
     * Clearing the connected flag first keeps OAuthWifiReceiver, which acts only while connected,
     * from starting the player again.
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
		setContentView(Layouts.act_web);
	    VLCApplication.getInstance().addActivity(this);
		jsonProtocol.addHandler(handler);

		// These must be assigned before loadUrl below builds the URL from appId, and they remain
		// in the statics for AccessTokenTask's later token request.
		appId = getApplicationContext().getString(StringResourceIds.facebook_app_id);
		clientSecret = getApplicationContext().getString(StringResourceIds.facebook_client_secret);
		prefs = this.getSharedPreferences("AppPref", Context.MODE_PRIVATE);
	    
		browser = (WebView)findViewById(ViewIds.mybrowser);
		browser.getSettings().setJavaScriptEnabled(true);

		browser.loadUrl(dialogUrl + "?redirect_uri="+ redirectUri + "&client_id="+ appId +"&scope="+scope);
		
		browser.setWebViewClient(new OAuthWebViewClient(this));

		actionBar = getActionBar();
		actionBar.setTitle(getString(StringResourceIds.title_activity_facebook_oauth));
		actionBar.setIcon(getResources().getDrawable(DrawableRes.setting_actbar));
	    
	    setActiobarTitle(getString(StringResourceIds.title_activity_facebook_oauth));
	    
	    wifiReceiver = new OAuthWifiReceiver(this);	    
	}

	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    jsonProtocol.removeHandler(handler);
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
     * Set by OAuthWebViewClient before it starts AccessTokenTask, whose onPreExecute copies it;
     * null until a code redirect arrives.
     */
    String accessCode;
}
