/*
 * Inflates a price history block whose WebView loads a bundled chart page and exposes a
 * ChartJsBridge to its script, then adds the block to the container.
 */
package com.galtenex.pricedekho.views;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.wrappers.ProductDetailsWrapper;

public final class PriceChartView {

	private LinearLayout container;

	private BaseActivity activity;

	/**
	 * Package-visible so ChartJsBridge can read the price history.
	 */
	ProductDetailsWrapper wrapper;

	private ViewGroup rootGroup = null;

	public PriceChartView(BaseActivity activity, LinearLayout container,
			ProductDetailsWrapper wrapper) {
		this.activity = activity;
		this.container = container;
		this.wrapper = wrapper;

		View baseView = this.activity.getLayoutInflater().inflate(
				R.layout.c_pricehistory, null, false);

		WebView chartWebview = (WebView) baseView
				.findViewById(R.id.chartWebview);
		// The page reaches the bridge under the name Android; the bridge reads wrapper when it is
		// called, not at this point.
		chartWebview.addJavascriptInterface(new ChartJsBridge(this), "Android");
		chartWebview.getSettings().setJavaScriptEnabled(true);
		chartWebview.loadUrl("file:///android_asset/line_chart.html");

		if (this.container != null)
			this.container.addView(baseView);
	}
}
