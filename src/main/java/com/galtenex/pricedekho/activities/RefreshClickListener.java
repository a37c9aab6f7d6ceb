/*
 * After closing the drawer, this listener routes by app variant. One variant calls
 * openAccountIfVerified with the fixed argument 4; every other variant calls
 * openMyAccountPriceCart.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;

import com.galtenex.pricedekho.utils.Utils;

final class RefreshClickListener implements View.OnClickListener {

    private NavigationDrawerActivity activity;

    RefreshClickListener(final NavigationDrawerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        NavigationDrawerActivity.closeDrawer(activity);
        if (Utils.isPricedekhoApp(activity.app)) {
            Utils.openAccountIfVerified(activity, 4);
        } else {
            Utils.isBuyingIqApp(activity.app);
            Utils.openMyAccountPriceCart(activity);
        }
    }
}
