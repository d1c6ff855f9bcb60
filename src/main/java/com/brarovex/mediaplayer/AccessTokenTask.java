/*
 * Exchanges the authorization code held by FacebookOAuthActivity for an access token off the UI
 * thread. onPreExecute shows a progress dialog and copies the activity's accessCode into code.
 * doInBackground requests the token with FacebookOAuthActivity's static settings and hands it to
 * the JSON protocol and AccountUtils. onPostExecute sends it on as command 1284 or shows a failure
 * toast, then finishes the activity.
 */
package com.brarovex.mediaplayer;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brarovex.mediaplayer.task.OAuthClient;

class AccessTokenTask extends AsyncTask {
    String code;
    private ProgressDialog progressDialog;

    final FacebookOAuthActivity activity;

    AccessTokenTask(FacebookOAuthActivity activity) {
        this.activity = activity;
    }

    /**
     * The uri arguments are ignored; the request uses code and the activity's statics, so
     * onPreExecute must have set code first.
     */
    protected String fetchAccessToken(String... uri) {
        String accessToken = new OAuthClient().requestAccessToken(FacebookOAuthActivity.tokenUrl, this.code, FacebookOAuthActivity.appId, FacebookOAuthActivity.clientSecret, FacebookOAuthActivity.redirectUri);
        this.activity.jsonProtocol.setAccessToken(accessToken);
        AccountUtils.setSoldatiaToken(accessToken);
        return accessToken;
    }

    protected void showTokenResult(String token) {
        this.progressDialog.dismiss();
        // A null token counts as failure: no command is sent, the login-interrupted toast is
        // shown, and the activity still finishes.
        if (token != null) {
            this.activity.jsonProtocol.sendCommandWithText(1284, "{'web':4, 'accessToken': '" + token + "'}", -1);
        } else {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getApplicationContext().getString(StringResourceIds.login_interrupt), Toast.LENGTH_SHORT).show();
            this.progressDialog.dismiss();
        }
        this.activity.finish();
    }

    protected Object doInBackground(Object... objs) {
        // The cast holds because callers pass a String[] to execute, and that array itself becomes
        // the varargs parameter.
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
        this.code = this.activity.accessCode;
        this.progressDialog.show();
    }
}
