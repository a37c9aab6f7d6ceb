package com.galtenex.pricedekho.activities;

import android.view.View;

import com.galtenex.pricedekho.utils.Utils;

/**
 * Opens my account with 2 after the openAccountIfVerified call.
 */
final class SearchClickListener implements View.OnClickListener {

    private NavigationDrawerActivity activity;

    SearchClickListener(final NavigationDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        activity.openAccountIfVerified();
        Utils.openMyAccount(activity, 2);
    }
}
