/*
 * Called from the WebView's JavaScript bridge thread. It parses the page text as JSON and posts
 * the result to the activity's messageHandler, so the actual handling runs on that handler's
 * thread instead of the bridge thread.
 */
package com.brarovex.mediaplayer;

import android.os.Bundle;
import android.os.Message;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The "HTMLOUT" bridge of the app-links page: reads the Android link from the page text and hands
 * it to the screen's message handler as message 282 (sParam null when the page holds none).
 */
class SoldatiaJavaScriptInterface {
	final SoldatiaLoginActivity activity;

	SoldatiaJavaScriptInterface(SoldatiaLoginActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void processHTML(String pageText) {
		String link = null;
		if (pageText != null) {
			try {
				// Text that is not a JSON object leaves link null, the same as a page that has no
				// android key.
				link = new JSONObject(pageText.trim()).optString("android", null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Message msg = activity.messageHandler.obtainMessage(282);
		Bundle data = new Bundle();
		data.putString("sParam", link);
		msg.setData(data);
		activity.messageHandler.sendMessage(msg);
	}
}
