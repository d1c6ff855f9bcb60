/*
 * After every page load it runs a javascript: URL that passes document.body.innerText to the
 * object registered as HTMLOUT, so each finished navigation produces one processHTML call.
 */
package com.brarovex.mediaplayer;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Passes the text of each loaded app-links page to the "HTMLOUT" bridge.
 */
class SoldatiaWebViewClient extends WebViewClient {
	final SoldatiaLoginActivity activity;

	SoldatiaWebViewClient(SoldatiaLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		view.loadUrl("javascript:window.HTMLOUT.processHTML(document.body.innerText)");
	}
}
