/*
 * Callback fired by TermsWebViewClient when the terms page finishes loading, before the view tree
 * is assembled.
 */
package com.brarovex.mediaplayer;

public interface PageLoadListener
{
    void onPageLoaded();
}
