/*
 * Callbacks CustomWebViewClient forwards, including whether to take over a URL load.
 */
package com.galtenex.pricedekho.services;

import android.webkit.WebView;

public interface WebViewListener {
    void onResourceLoad(WebView webView);

    void onPageStart(WebView webView, String url);

    boolean shouldOverrideUrl(WebView webView, String url);

    void checkPermissions();
}
