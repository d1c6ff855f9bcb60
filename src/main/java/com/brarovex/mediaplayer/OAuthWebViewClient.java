/*
 * Reacts to redirects in FacebookOAuthActivity's web view. A code redirect hides the web view,
 * records RESULT_OK with the code and starts AccessTokenTask, which finishes the activity when
 * done. An access_denied redirect records RESULT_CANCELED, shows the interrupt toast and finishes
 * at once.
 */
package com.brarovex.mediaplayer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class OAuthWebViewClient extends WebViewClient {
    final FacebookOAuthActivity activity;
    boolean codeHandled = false;
    Intent resultIntent = new Intent();


    OAuthWebViewClient(FacebookOAuthActivity activity) {
        this.activity = activity;
    }


    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (url.contains("?code=") && !codeHandled) {
            activity.browser.setVisibility(View.GONE);
            Uri uri = Uri.parse(url);
            // Must be set before execute, because AccessTokenTask's onPreExecute runs
            // synchronously inside execute and copies it.
            activity.accessCode = uri.getQueryParameter("code");
            codeHandled = true;
            this.resultIntent.putExtra("code", activity.accessCode);
            activity.setResult(Activity.RESULT_OK, this.resultIntent);
            new AccessTokenTask(this.activity).execute(new String[0]);

            // The extra defaults to true, so the success toast appears only when the starting
            // intent sets it to false.
            if (!this.activity.getIntent().getExtras().getBoolean("com.brarovex.mediaplayer.fblive.oauth", true)) {
                Toast.makeText(this.activity.getApplicationContext(), this.activity.getApplicationContext().getString(StringResourceIds.login_success), Toast.LENGTH_LONG).show();
            }

        } else if (url.contains("error=access_denied")) {
            Log.i("", "ACCESS_DENIED_HERE");
            this.resultIntent.putExtra("code", activity.accessCode);
            codeHandled = true;
            activity.setResult(Activity.RESULT_CANCELED, this.resultIntent);

            Toast.makeText(this.activity.getApplicationContext(), this.activity.getApplicationContext().getString(StringResourceIds.login_interrupt), Toast.LENGTH_LONG).show();
            this.activity.finish();

        }
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

}
