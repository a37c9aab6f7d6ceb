package com.galtenex.pricedekho.activities;

import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.widgets.RangeChangeListener;

/**
 * Mirrors price slider moves into the labels and fields: index 0 updates minPrice, any other index
 * updates maxPrice.
 */
final class FiltersPriceRangeListener implements RangeChangeListener {

	private int minValue;
	private int maxValue;
	private FiltersActivity activity;

	FiltersPriceRangeListener(FiltersActivity activity, int minValue,
			int maxValue) {
		this.activity = activity;
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public void onRangeChanged(int index, int value) {
		if (index == 0) {
			if (value > minValue) {
				activity.minPriceText.setText(UiHelper
						.getCurrencySymbol(activity.app) + maxValue);
				activity.minPrice = maxValue;
			} else {
				activity.minPriceText.setText(UiHelper
						.getCurrencySymbol(activity.app) + String.valueOf(value));
				activity.minPrice = value;
			}
		} else {
			if (value > minValue) {
				activity.maxPriceText.setText(UiHelper
						.getCurrencySymbol(activity.app) + maxValue);
				activity.maxPrice = maxValue;
			} else {
				activity.maxPriceText.setText(UiHelper
						.getCurrencySymbol(activity.app) + String.valueOf(value));
				activity.maxPrice = value;
			}
		}
	}

}
