/*
 * Keeps link navigation inside the same WebView: each URL the page navigates to is loaded in
 * place.
 */
package com.galtenex.pricedekho.fragments;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class LinkWebViewClient extends WebViewClient {
	LinkWebViewClient(WebPageFragment owner) {
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
