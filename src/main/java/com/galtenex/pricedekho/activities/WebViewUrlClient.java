/*
 * Keeps link navigation inside the same WebView by loading each requested URL there and returning
 * true.
 */
package com.galtenex.pricedekho.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebViewUrlClient extends WebViewClient {

	WebViewUrlClient(WebViewScreenActivity activity) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

}
