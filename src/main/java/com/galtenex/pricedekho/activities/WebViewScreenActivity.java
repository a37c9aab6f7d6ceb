/*
 * A drawer screen that shows one web page. The address and title come from the intent extras
 * pageLinkUrl and pageLinkName. The address is completed if relative and tagged with a source=app
 * query parameter, then loaded in a WebView with JavaScript and zoom enabled. setupLayout and
 * initDrawer are overridden to do nothing.
 */
package com.galtenex.pricedekho.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.constants.TitleIcon;
import com.galtenex.pricedekho.json.objects.CountryConfig;
import com.galtenex.pricedekho.utils.Utils;

public class WebViewScreenActivity extends NavigationDrawerActivity {

    private String pageUrl;

    private String screenTitle;

    private WebView webView;

    public WebViewScreenActivity() {
        super(null, "WebView", TitleIcon.TITLE_LOGO, false);
    }

    @Override
    protected final void configureActionBar(final ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the slide animation applies to this screen's closing
        // transition.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected final void setupLayout() {
        // Nothing to do here.
    }

    @Override
    protected final void initDrawer() {
        // Nothing to do here.
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview_screen);
        setupToolbar();
        // The intent must carry an extras bundle; a missing pageLinkUrl simply leaves pageUrl
        // null.
        pageUrl = getIntent().getExtras().getString("pageLinkUrl");
        screenTitle = getIntent().getExtras().getString("pageLinkName");

        // Relative links are resolved against the country's web base URL.
        if (Utils.isPriceCartApp(app) && pageUrl != null && !pageUrl.isEmpty() && !pageUrl.startsWith("http://")
                && !pageUrl.startsWith("https://")) {
            // Plain concatenation with no separator added. For example, base B plus link faq.html
            // gives Bfaq.html, so either the base or the link has to supply the slash.
            pageUrl = CountryConfig.getInstance().getBaseWebViewURL() + pageUrl;
        }

        if (pageUrl != null && !pageUrl.isEmpty()) {
            // Example: page?id=5 becomes page?id=5&source=app, while page becomes page?source=app.
            if (pageUrl.contains("?")) {
                pageUrl += "&source=app";
            } else {
                pageUrl += "?source=app";
            }
        }

        // A null, empty or whitespace-only title falls back to "WebView".
        if (screenTitle != null && !screenTitle.trim().isEmpty()) {
            setTitle(screenTitle);
        } else {
            setTitle("WebView");
        }
        System.out.println("FAQ url is---" + pageUrl);

        webView = (WebView) findViewById(R.id.webView);

        webView.getSettings().setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webView.getSettings().setAllowFileAccessFromFileURLs(false);
            webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(pageUrl);
        webView.setWebViewClient(new WebViewUrlClient(this));
    }
    
}
