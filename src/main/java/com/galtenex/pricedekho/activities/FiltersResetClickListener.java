/*
 * Resets the filter screen. It clears the page filter string and the shared selected filters and
 * empties the option list. Outside offer mode it also returns the price thumbs and labels to the
 * wrapper's minimum and maximum. It then reloads the filters and shows the current group again.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;

import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.widgets.PriceRangeSlider;

final class FiltersResetClickListener implements View.OnClickListener {

	private FiltersActivity activity;

	FiltersResetClickListener(FiltersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pageFilters = "";
		FiltersActivity.selectedFilters.clear();
		activity.listParent.removeAllViews();
		// The price controls are reset only outside offer mode and only when the wrapper, slider
		// and at least one thumb exist. The first thumb takes the minimum and the last thumb takes
		// the maximum.
		if ((activity.offerMode == false)
				&& (activity.filterWrapper != null && activity.priceSlider != null && activity.priceThumbs != null && activity.priceThumbs
						.size() > 0)) {
			((PriceRangeSlider) activity.priceThumbs.getFirst()).setValue(
					activity.filterWrapper.getMinPrice());
			((PriceRangeSlider) activity.priceThumbs.getLast()).setValue(
					activity.filterWrapper.getMaxPrice());
			activity.minPriceText.setText(UiHelper
					.getCurrencySymbol(activity.app)
					+ activity.filterWrapper.getMinPrice());
			activity.maxPriceText.setText(UiHelper
					.getCurrencySymbol(activity.app)
					+ activity.filterWrapper.getMaxPrice());
		}

		// The reload runs after the clearing, so it starts from an empty selection.
		FiltersActivity.reloadFilters(activity);
		activity.showSelectedGroup();
	}

}
