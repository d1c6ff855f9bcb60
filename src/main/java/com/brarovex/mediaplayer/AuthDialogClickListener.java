/*
 * Opens the Facebook login page in a dialog when FacebookAuthActivity's login button is tapped;
 * the dialog's web view is stored on the activity, and AuthDialogWebViewClient watches its
 * redirects and dismisses the dialog held here.
 */
package com.brarovex.mediaplayer;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

class AuthDialogClickListener implements View.OnClickListener {
    final FacebookAuthActivity activity;
    Dialog dialog;

    AuthDialogClickListener(FacebookAuthActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

        // A new dialog is built on every click and replaces the field, so the web view client
        // dismisses the latest one.
        this.dialog = new Dialog(this.activity);
        this.dialog.setContentView(Layouts.auth_dialog);
        activity.browser = (WebView) this.dialog.findViewById(ViewIds.webv);
        activity.browser.getSettings().setJavaScriptEnabled(true);
        activity.browser.loadUrl(FacebookAuthActivity.dialogUrl + "?redirect_uri=" + FacebookAuthActivity.redirectUri + "&state=" + FacebookAuthActivity.state + "&client_id=" + FacebookAuthActivity.appId + "&scope=" + FacebookAuthActivity.scope);
        activity.browser.setWebViewClient(new AuthDialogWebViewClient(this));
        this.dialog.show();
        this.dialog.setTitle(this.activity.getString(StringResourceIds.title_activity_facebook_oauth));
        this.dialog.setCancelable(true);

    }
}
