package com.galtenex.pricedekho.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.constants.TitleIcon;
import com.galtenex.pricedekho.services.CustomWebViewClient;
import com.galtenex.pricedekho.services.WebViewListener;
import com.galtenex.pricedekho.utils.Utils;

/**
 * In-app shopping browser for a store link, titled with the store and the product. Web links load
 * here; other schemes (app and market links) go to the app that handles them.
 */
public class ShoppingWebViewActivity extends NavigationDrawerActivity implements WebViewListener {

	private WebView webView;
	private ProgressBar progressBar;

	public ShoppingWebViewActivity() {
		super(null, "ShoppingWebView", TitleIcon.TITLE_LOGO, false);
	}

	@Override
	protected final void configureActionBar(ActionBar actionBar) {
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
	}

	@Override
	protected final void setupLayout() {
	}

	@Override
	protected final void initDrawer() {
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopping_webview);
		setupToolbar();
		getSupportActionBar().setTitle(getIntent().getStringExtra("storeName"));
		getSupportActionBar().setSubtitle(getIntent().getStringExtra("productName"));
		progressBar = (ProgressBar) findViewById(R.id.shopping_progress);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new CustomWebViewClient(this));
		webView.loadUrl(getIntent().getStringExtra("pageLinkUrl"));
	}

	/**
	 * Opens the list of stores.
	 */
	public final void showStoresList() {
		Utils.openAllStoreOffers(this, null);
	}

	@Override
	public void onResourceLoad(WebView view) {
		progressBar.setProgress(view.getProgress());
	}

	@Override
	public void onPageStart(WebView view, String url) {
		progressBar.setProgress(0);
		progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean shouldOverrideUrl(WebView view, String url) {
		if (url.startsWith("http://") || url.startsWith("https://")) {
			return false;
		}
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (Exception e) {
			// No app handles the link; the page stays as it is.
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * Called when a page has finished loading.
	 */
	@Override
	public void checkPermissions() {
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Back steps through the pages visited here before it leaves, sliding down like the home
	 * button.
	 */
	@Override
	public void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
			overridePendingTransition(R.anim.in_bottom_to_up, R.anim.out_up_to_bottom);
		}
	}
}
