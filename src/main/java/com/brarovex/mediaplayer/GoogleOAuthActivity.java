/*
 * Reuses FacebookAuthActivity's login button and protocol with its own layout; the auth button
 * opens the Google dialog. The static fields supply the client id, secret, scope and endpoints
 * that both the dialog and the token task read.
 */
package com.brarovex.mediaplayer;

import android.os.Bundle;
import android.widget.Button;

/**
 * YouTube (Google) login screen: FacebookAuthActivity with Google's OAuth page. The code is
 * exchanged for access and refresh tokens, which go to the camera as web 1; the screen stays open.
 * The Google host is read from the system property "google.accounts.url".
 */
public class GoogleOAuthActivity extends FacebookAuthActivity {

	static String clientId = "YOUR_GOOGLE_CLIENT_ID";
	static String clientSecret = "YOUR_GOOGLE_CLIENT_SECRET";
	/**
	 * Read once at class load, so the property must be set before the class is first used.
	 */
	static String accountsUrl = System.getProperty("google.accounts.url", "https://accounts.google.com");
	/**
	 * Both endpoints are built from accountsUrl at class load, so changing accountsUrl later does
	 * not move them.
	 */
	static String tokenUrl = accountsUrl + "/o/oauth2/token";
	static String dialogUrl = accountsUrl + "/o/oauth2/auth";
	static String scope = "https://www.googleapis.com/auth/youtube";
	/**
	 * The same value goes into the dialog URL and into the token exchange, as OAuth requires the
	 * two to match.
	 */
	static String redirectUri = "http://localhost/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Layouts.act_googleoauth);

		// This is the loginButton field inherited from FacebookAuthActivity; the token task
		// relabels it after success.
		loginButton = (Button) findViewById(ViewIds.auth);
		loginButton.setOnClickListener(new GoogleAuthDialogClickListener(this));

		getActionBar().setTitle(getString(StringResourceIds.title_activity_google_oauth));
		setActiobarTitle(getString(StringResourceIds.title_activity_google_oauth));
	}
}
