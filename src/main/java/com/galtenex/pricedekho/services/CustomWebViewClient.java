/*
 * Forwards WebView navigation events to a WebViewListener. Resource loads and page starts are
 * reported before the default WebViewClient handling runs, and a finished page triggers the
 * listener's permission check. Whether a URL load is overridden is decided only by the listener.
 */
package com.galtenex.pricedekho.services;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class CustomWebViewClient extends WebViewClient {
    private WebViewListener listener;

    public CustomWebViewClient(WebViewListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        listener.onResourceLoad(view);
        super.onLoadResource(view, url);
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap bitmap) {
        listener.onPageStart(view, url);
        super.onPageStarted(view, url, bitmap);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        listener.checkPermissions();
        super.onPageFinished(view, url);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return listener.shouldOverrideUrl(view, url);
    }
}
