/*
 * Closes the drawer first, then hands the activity and the fixed argument 2 to
 * Utils.openAccountIfVerified, which decides what opens.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;

import com.galtenex.pricedekho.utils.Utils;

/**
 * Opens my account with 2 after closing the drawer.
 */
final class SearchClickListener implements View.OnClickListener {

    private NavigationDrawerActivity activity;

    SearchClickListener(final NavigationDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        NavigationDrawerActivity.closeDrawer(activity);
        Utils.openAccountIfVerified(activity, 2);
    }
}
