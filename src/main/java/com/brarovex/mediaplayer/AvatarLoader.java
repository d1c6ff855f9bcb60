/*
 * Fetches the profile image on whatever thread runs this Runnable, decodes it into a Bitmap, and
 * posts the ImageView update back to the activity's UI thread. The token is read from the
 * activity's JsonProtocol at run time, so the last stored token is used.
 */
package com.brarovex.mediaplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads the Facebook account picture with the stored access token and shows it in the given view.
 * The Graph host is read from the system property "facebook.graph.url". On failure the view keeps
 * its placeholder.
 */
class AvatarLoader implements Runnable {
	final BroadcastSettingsActivity2 activity;
	final ImageView imageView;

	AvatarLoader(BroadcastSettingsActivity2 activity, ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void run() {
		String token = activity.jsonProtocol.getAccessToken();
		HttpURLConnection connection = null;
		try {
			URL url = new URL(System.getProperty("facebook.graph.url", "https://graph.facebook.com") + "/me/picture?access_token=" + token);
			connection = (HttpURLConnection) url.openConnection();
			// Both timeouts are 5000 ms, so a stalled host fails after about 5 s to connect or 5 s
			// per read, and the IOException lands in the catch.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			InputStream in = connection.getInputStream();
			final Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// decodeStream yields null for data it cannot decode; the view is then left unchanged.
			if (bitmap != null) {
				activity.runOnUiThread(new Runnable() {
					public void run() {
						imageView.setImageBitmap(bitmap);
					}
				});
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
