/*
 * Click handler that calls the activity's static clearFilters with the activity it was built with;
 * the clicked view is ignored.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;

final class FiltersAllStoreClickListener implements View.OnClickListener {
	private FiltersAllStoreActivity activity;

	FiltersAllStoreClickListener(FiltersAllStoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FiltersAllStoreActivity.clearFilters(activity);
	}

}
