/*
 * Returns the filter screen's current choices to the screen that started it. The price bounds,
 * minimum discount, joined selected filters and filter wrapper go into a result intent with
 * RESULT_OK, and then the screen finishes.
 */
package com.galtenex.pricedekho.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galtenex.pricedekho.utils.Utils;

final class FiltersApplyClickListener implements View.OnClickListener {
	private FiltersActivity activity;

	FiltersApplyClickListener(FiltersActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("minPrice", activity.minPrice);
		intent.putExtra("maxPrice", activity.maxPrice);
		intent.putExtra("minDiscount", activity.minDiscount);
		// selectedFilters is static, so the joined value is read from the state shared across
		// FiltersActivity instances.
		intent.putExtra("pageFilters",
				Utils.joinWithPlus(FiltersActivity.selectedFilters));
		intent.putExtra("wrapperFilter", activity.filterWrapper);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
