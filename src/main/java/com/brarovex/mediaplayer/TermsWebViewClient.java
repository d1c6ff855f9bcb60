/*
 * Finishes building a TermsView once its page has loaded: it notifies the optional
 * PageLoadListener, assembles the view tree and then applies the layout parameters.
 */
package com.brarovex.mediaplayer;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TermsWebViewClient extends WebViewClient
{
    final TermsView termsView;

    TermsWebViewClient(TermsView termsView)
    {
        this.termsView = termsView;
    }

    @Override
    public void onPageFinished( WebView view, String url )
    {
        if (termsView.callback != null)
            termsView.callback.onPageLoaded();

        // Children are added before their layout parameters are set; the cancel button and
        // checkbox are laid out only when showCheckbox is set, matching what assembleViews added.
        termsView.assembleViews();
        termsView.layoutWebView();
        termsView.layoutContentBox();
        termsView.layoutOkButton();

        if (termsView.showCheckbox)
        {
            termsView.layoutCancelButton();
            termsView.layoutCheckBox();
        }

        // The bar's id is set here, after layoutWebView has referred to it; RelativeLayout
        // resolves the ABOVE rule at layout time.
        termsView.layoutButtonBar();
    }

    @Override
    public void onReceivedSslError( WebView view, SslErrorHandler handler, SslError error )
    {
    }
}
