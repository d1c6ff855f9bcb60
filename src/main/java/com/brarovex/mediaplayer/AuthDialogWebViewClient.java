/*
 * Watches page loads in the login dialog's web view and reacts to the OAuth redirect. A redirect
 * carrying a code stores it on FacebookAuthActivity, records RESULT_OK with the code, closes the
 * dialog and starts AuthTokenRequestTask. An access_denied redirect records RESULT_CANCELED, shows
 * an error toast and closes the dialog.
 */
package com.brarovex.mediaplayer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class AuthDialogWebViewClient extends WebViewClient {
    final AuthDialogClickListener clickListener;
    boolean codeHandled = false;
    Intent resultIntent = new Intent();

    AuthDialogWebViewClient(AuthDialogClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (url.contains("?code=") && !this.codeHandled) {
            Uri uri = Uri.parse(url);
            this.clickListener.activity.accessCode = uri.getQueryParameter("code");
            this.codeHandled = true;
            this.resultIntent.putExtra("code", this.clickListener.activity.accessCode);
            this.clickListener.activity.setResult(Activity.RESULT_OK, this.resultIntent);
            this.clickListener.dialog.dismiss();
            new AuthTokenRequestTask(this.clickListener.activity).execute(new String[0]);
        } else if (url.contains("error=access_denied")) {
            Log.i("", "ACCESS_DENIED_HERE");
            // accessCode may still be null here; it is put into the result as it is.
            this.resultIntent.putExtra("code", this.clickListener.activity.accessCode);
            this.codeHandled = true;
            this.clickListener.activity.setResult(Activity.RESULT_CANCELED, this.resultIntent);
            Toast.makeText(this.clickListener.activity.getApplicationContext(), this.clickListener.activity.getApplicationContext().getString(StringResourceIds.unknown_error), Toast.LENGTH_SHORT).show();
            this.clickListener.dialog.dismiss();
        }
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }
}
