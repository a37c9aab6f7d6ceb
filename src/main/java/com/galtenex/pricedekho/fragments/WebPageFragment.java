/*
 * Full-screen web page whose address comes from the host activity's "pageLinkUrl" intent extra.
 * setupViews hides the toolbar and configures the WebView. bindData then loads the page, keeps
 * later link navigation inside the view through LinkWebViewClient, and logs the load time.
 */
package com.galtenex.pricedekho.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galtenex.pricedekho.R;

public final class WebPageFragment extends BaseFragment {

	private String pageUrl;
	private WebView webView;

	public WebPageFragment() {
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.createView(inflater, container, R.layout.fragment_webpage);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected final void setupViews(View view) {
		Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
		toolbar.setVisibility(View.GONE);
		// If the intent has no extras, getExtras() returns null and this line throws, so the host
		// must be started with the "pageLinkUrl" extra.
		pageUrl = activity.getIntent().getExtras().getString("pageLinkUrl");
		
		webView = (WebView) view.findViewById(R.id.wv_page);
		// File access is turned off, while JavaScript, plugins and the built-in zoom controls are
		// turned on.
		webView.getSettings().setAllowFileAccess(false);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	protected final void onDataLoaded(String result) {
	}

	@Override
	protected final void bindData() {
		webView.loadUrl(pageUrl);
		// The client is set after loadUrl has started the first page, so it governs the links
		// followed after that.
		webView.setWebViewClient(new LinkWebViewClient(this));
	
		logLoadTime(pageUrl);
	}

}
