/*
 * Builds a cancelable dialog that holds a JavaScript-enabled WebView and loads the authorization
 * URL assembled from GoogleOAuthActivity's static fields; GoogleAuthWebViewClient watches the
 * pages that load in it.
 */
package com.brarovex.mediaplayer;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

/**
 * Opens the Google OAuth page in a dialog.
 */
class GoogleAuthDialogClickListener implements View.OnClickListener {
	final GoogleOAuthActivity activity;
	/**
	 * Replaced on each click. GoogleAuthWebViewClient dismisses it through this reference once the
	 * redirect arrives.
	 */
	Dialog dialog;

	GoogleAuthDialogClickListener(GoogleOAuthActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		dialog = new Dialog(activity);
		dialog.setContentView(Layouts.auth_dialog);
		activity.browser = (WebView) dialog.findViewById(ViewIds.webv);
		activity.browser.getSettings().setJavaScriptEnabled(true);
		// access_type=offline asks Google to return a refresh token along with the access token.
		activity.browser.loadUrl(GoogleOAuthActivity.dialogUrl + "?redirect_uri=" + GoogleOAuthActivity.redirectUri + "&response_type=code&access_type=offline&client_id=" + GoogleOAuthActivity.clientId + "&scope=" + GoogleOAuthActivity.scope);
		activity.browser.setWebViewClient(new GoogleAuthWebViewClient(this));
		dialog.show();
		dialog.setTitle(activity.getString(StringResourceIds.title_activity_google_oauth));
		dialog.setCancelable(true);
	}
}
