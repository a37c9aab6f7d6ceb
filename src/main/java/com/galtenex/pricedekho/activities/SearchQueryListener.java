/*
 * On submit, refreshes the options menu, stores the query through dbService.insertAutoText, tracks
 * a search page event and opens the results. Returning false leaves the search view's own submit
 * handling in place.
 */
package com.galtenex.pricedekho.activities;

import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

final class SearchQueryListener implements MaterialSearchView.OnQueryTextListener {

    private BaseActivity activity;

    SearchQueryListener(BaseActivity activity) {
        this.activity = activity;
    }

	@Override
	public boolean onQueryTextSubmit(String query) {
        activity.invalidateOptionsMenu();
        activity.dbService.insertAutoText(query);
        TrackerUtil.trackPage("search", activity.getScreenName(), null, null, "searchString", query, null, null);
        Utils.openSearchResults(activity, query);
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// Typing alone triggers nothing.
		return false;
	}

}
