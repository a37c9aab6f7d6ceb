/*
 * Click handler that calls the activity's static applyFilters with the activity it was built with;
 * the clicked view is ignored.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;

final class FiltersAllStoreSubmitListener implements View.OnClickListener {
	private FiltersAllStoreActivity activity;

	FiltersAllStoreSubmitListener(FiltersAllStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FiltersAllStoreActivity.applyFilters(activity);
	}

}
