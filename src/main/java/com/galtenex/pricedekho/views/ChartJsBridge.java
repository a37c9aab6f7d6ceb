/*
 * Gives the chart page in PriceChartView's WebView the price history as a JSON array: a header row
 * of Date and Price, then one date-and-price pair per PriceHistory entry.
 */
package com.galtenex.pricedekho.views;

import android.webkit.JavascriptInterface;

import com.galtenex.pricedekho.json.objects.PriceHistory;

import org.json.JSONArray;

public final class ChartJsBridge {

	private PriceChartView chart;

	public ChartJsBridge(PriceChartView chart) {
		this.chart = chart;
	}

	@JavascriptInterface
	public String getJsonResponse() {
		JSONArray jsonResponse = new JSONArray();
		try {
			JSONArray data1 = new JSONArray();
			data1.put("Date");
			data1.put("Price");
			
			jsonResponse.put(data1); 
			
			if (chart.wrapper != null && chart.wrapper.getPriceHistory() != null) {

				for (PriceHistory priceHistory : chart.wrapper
						.getPriceHistory()) {

					JSONArray data = new JSONArray();
					data.put(priceHistory.getDateUpdate());
					// A price that is not a whole number throws, and the rows added so far are
					// still returned.
					data.put(Long.parseLong(priceHistory.getPrice()));

					jsonResponse.put(data);
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return jsonResponse.toString();
	}

}
