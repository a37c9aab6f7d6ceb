package com.galtenex.pricedekho.activities;

import android.view.View;

import com.galtenex.pricedekho.utils.Utils;

/**
 * Opens pre-login with two null arguments and an empty string, after closing the drawer.
 */
final class SupplierDetailClickListener implements View.OnClickListener {

    private NavigationDrawerActivity activity;

    SupplierDetailClickListener(NavigationDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        NavigationDrawerActivity.closeDrawer(activity);
        Utils.openPreLogin(activity, null, null, "");
    }

}
