/*
 * Runs the token exchange off the UI thread. onPreExecute shows a cancelable progress dialog and
 * takes a snapshot of the activity's access code. doInBackground calls OAuthClient with that code
 * and the activity's static endpoint and app settings. onPostExecute then either sends the token
 * to the camera as text command 1284 and relabels the login button, or shows an error toast. The
 * task holds the activity for its whole run and touches its views only in the UI-thread callbacks.
 */
package com.brarovex.mediaplayer;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brarovex.mediaplayer.task.OAuthClient;

/**
 * Exchanges the code for a token in the background and sends it with web 0. The token is not
 * stored, and the screen stays open.
 */
class AuthTokenRequestTask extends AsyncTask {
    String code;
    private ProgressDialog progressDialog;
    final FacebookAuthActivity activity;

    AuthTokenRequestTask(FacebookAuthActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on a background thread, using the code copied in onPreExecute and the statics set in
     * onCreate.
     */
    protected String fetchAccessToken(String... uri) {
        // The uri arguments are not used. A null result from OAuthClient leads to the error branch
        // in showTokenResult.
        return new OAuthClient().requestAccessToken(FacebookAuthActivity.tokenUrl, this.code, FacebookAuthActivity.appId, FacebookAuthActivity.clientSecret, FacebookAuthActivity.redirectUri);
    }

    /**
     * Runs on the UI thread through onPostExecute, so it may touch the dialog and the views; token
     * is the value fetchAccessToken returned.
     */
    protected void showTokenResult(String token) {
        this.progressDialog.dismiss();
        if (token != null) {
            // With token abc, the text is {'web':0, 'accessToken': 'abc'}.
            this.activity.jsonProtocol.sendCommandWithText(1284, "{'web':0, 'accessToken': '" + token + "'}", -1);
            this.activity.loginButton.setText(this.activity.getApplicationContext().getString(StringResourceIds.authenticated));
        } else {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getApplicationContext().getString(StringResourceIds.unknown_error), Toast.LENGTH_SHORT).show();
            this.progressDialog.dismiss();
        }
    }

    protected Object doInBackground(Object... objs) {
        return fetchAccessToken((String[]) objs);
    }


    protected void onPostExecute(Object result) {
        showTokenResult((String) result);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage(this.activity.getResources().getString(StringResourceIds.contact_facebook));
        this.progressDialog.setIndeterminate(false);
        this.progressDialog.setCancelable(true);
        // Copied on the UI thread so the background step sees a fixed value.
        this.code = this.activity.accessCode;
        this.progressDialog.show();
    }
}
