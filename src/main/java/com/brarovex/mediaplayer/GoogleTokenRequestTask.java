/*
 * Runs in three AsyncTask phases. onPreExecute shows a progress dialog and copies the code on the
 * UI thread, and doInBackground posts an authorization_code grant through OAuthClient.
 * onPostExecute then sends the tokens over the activity's jsonProtocol as command 1284, or shows
 * an error toast.
 */
package com.brarovex.mediaplayer;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brarovex.mediaplayer.task.OAuthClient;

import org.json.JSONObject;

/**
 * Exchanges the code for access and refresh tokens in the background and sends them with web 1.
 */
class GoogleTokenRequestTask extends AsyncTask<Void, Void, JSONObject> {
	String code;
	private ProgressDialog progressDialog;
	final GoogleOAuthActivity activity;

	GoogleTokenRequestTask(GoogleOAuthActivity activity) {
		this.activity = activity;
	}

	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(activity.getString(StringResourceIds.contact_google));
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
		// Copied on the UI thread, so doInBackground never reads the activity field from the
		// worker thread.
		code = activity.accessCode;
		progressDialog.show();
	}

	protected JSONObject doInBackground(Void... params) {
		return new OAuthClient().requestJsonToken(GoogleOAuthActivity.tokenUrl, code, GoogleOAuthActivity.clientId, GoogleOAuthActivity.clientSecret, GoogleOAuthActivity.redirectUri, "authorization_code");
	}

	protected void onPostExecute(JSONObject result) {
		progressDialog.dismiss();
		// A null result and a reply without access_token both lead to the toast.
		String accessToken = result == null ? null : result.optString("access_token", null);
		if (accessToken != null) {
			// An absent refresh_token is sent as an empty string rather than treated as a failure.
			String refreshToken = result.optString("refresh_token", "");
			// The payload is single-quoted pseudo-JSON with web set to 1, the same shape the other
			// token screens send.
			activity.jsonProtocol.sendCommandWithText(1284, "{'web':1, 'accessToken': '" + accessToken + "','refreshToken': '" + refreshToken + "'}", -1);
			activity.loginButton.setText(activity.getString(StringResourceIds.authenticated));
		} else {
			Toast.makeText(activity.getApplicationContext(), activity.getString(StringResourceIds.unknown_error), Toast.LENGTH_SHORT).show();
		}
	}
}
