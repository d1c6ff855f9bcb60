/*
 * Calls dismissDialog(1) on the owning activity whenever any page finishes, so the dialog closes
 * after the first completed load and the call repeats on every later load.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Closes the wait dialog (1) that initWebView shows while the page loads.
 */
class WebViewActivityClient extends WebViewClient
{
	final WebViewActivity2 activity;

	WebViewActivityClient(WebViewActivity2 webViewActivity2)
	{
		this.activity = webViewActivity2;
	}

	public void onPageFinished(WebView webView, String url)
	{
		this.activity.dismissDialog(1);
	}
}
