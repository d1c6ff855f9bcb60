/*
 * Inspects each finished page URL inside the auth dialog and turns the redirect into one of two
 * outcomes: starting the token exchange, or closing the dialog with the generic error text.
 */
package com.brarovex.mediaplayer;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

/**
 * Watches the OAuth dialog for the redirect: a code starts the token exchange, a denial closes the
 * dialog with a toast.
 */
class GoogleAuthWebViewClient extends WebViewClient {
	final GoogleAuthDialogClickListener clickListener;
	/**
	 * Stops the token exchange from starting twice when the redirect page reports finished more
	 * than once.
	 */
	boolean codeHandled = false;

	GoogleAuthWebViewClient(GoogleAuthDialogClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (url.contains("?code=") && !codeHandled) {
			codeHandled = true;
			clickListener.activity.accessCode = Uri.parse(url).getQueryParameter("code");
			clickListener.dialog.dismiss();
			// accessCode must be set before execute, because the task copies it in onPreExecute.
			new GoogleTokenRequestTask(clickListener.activity).execute();
		} else if (url.contains("error=access_denied")) {
			codeHandled = true;
			Toast.makeText(clickListener.activity.getApplicationContext(), clickListener.activity.getString(StringResourceIds.unknown_error), Toast.LENGTH_SHORT).show();
			clickListener.dialog.dismiss();
		}
	}
}
