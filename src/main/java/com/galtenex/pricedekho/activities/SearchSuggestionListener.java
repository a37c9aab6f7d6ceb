/*
 * Refills the search view's suggestions from BaseActivity.loadSuggestions each time the view is
 * shown. A null array leaves any existing suggestions untouched, and closing the view does
 * nothing.
 */
package com.galtenex.pricedekho.activities;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

final class SearchSuggestionListener implements MaterialSearchView.SearchViewListener {

    private BaseActivity activity;

    SearchSuggestionListener(BaseActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onSearchViewShown() {
        String[] arr = BaseActivity.loadSuggestions(activity);
        if (arr != null) {
            activity.searchView.setSuggestions(arr);
        }
	}

	@Override
	public void onSearchViewClosed() {
	}
}
