/*
 * Installed as the chrome client of WebViewActivity2's web view; its progress callback is empty,
 * so page load progress is not shown through it.
 */
package com.brarovex.mediaplayer.cameraviewer;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient
{
	final WebViewActivity2 activity;

	ProgressChromeClient(WebViewActivity2 webViewActivity2)
	{
		this.activity = webViewActivity2;
	}

	public void onProgressChanged(WebView webView, int progress)
	{
	}
}
