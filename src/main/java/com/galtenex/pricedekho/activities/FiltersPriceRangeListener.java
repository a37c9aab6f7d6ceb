package com.galtenex.pricedekho.activities;

import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.widgets.RangeChangeListener;

/**
 * Mirrors price slider moves into the labels and fields: index 0 updates minPrice, any other index
 * updates maxPrice. A thumb past the end of the stepped range stands for the highest price.
 */
final class FiltersPriceRangeListener implements RangeChangeListener {

	private int rangeEnd;
	private int highestPrice;
	private FiltersActivity activity;

	FiltersPriceRangeListener(FiltersActivity activity, int rangeEnd,
			int highestPrice) {
		this.activity = activity;
		this.rangeEnd = rangeEnd;
		this.highestPrice = highestPrice;
	}

	@Override
	public void onRangeChanged(int index, int value) {
		if (index == 0) {
			if (value > rangeEnd) {
				activity.minPriceText.setText(UiHelper
						.getCurrencySymbol(activity.app) + highestPrice);
				activity.minPrice = highestPrice;
			} else {
				activity.minPriceText.setText(UiHelper
						.getCurrencySymbol(activity.app) + String.valueOf(value));
				activity.minPrice = value;
			}
		} else {
			if (value > rangeEnd) {
				activity.maxPriceText.setText(UiHelper
						.getCurrencySymbol(activity.app) + highestPrice);
				activity.maxPrice = highestPrice;
			} else {
				activity.maxPriceText.setText(UiHelper
						.getCurrencySymbol(activity.app) + String.valueOf(value));
				activity.maxPrice = value;
			}
		}
	}

}
