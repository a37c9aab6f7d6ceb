/*
 * Handles the all-cities drawer entry. It shuts the drawer, opens the offers list for a
 * lower-cased resource string, and records the tap using the two labels given at construction,
 * whose text is read only when the entry is clicked.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Drawer item that opens all offers for the "all cities" string, tracks both labels, then calls
 * toggleSubMenu(false).
 */
final class CityActionListener implements View.OnClickListener {

    private NavigationDrawerActivity activity;

    private TextView firstView;

    private TextView secondView;

    CityActionListener(NavigationDrawerActivity activity, TextView firstView, TextView secondView) {
        this.activity = activity;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onClick(final View v) {
        NavigationDrawerActivity.closeDrawer(activity);
        // Lowered with the default locale, so the value passed on does not depend on how the
        // resource is capitalised.
        final String category = activity.getResources().getString(R.string.category_all_cities);
        Utils.openAllOffers(activity, category.toLowerCase());
        Utils.trackSubDrawerClick(activity, firstView.getText().toString(), secondView.getText().toString());
        NavigationDrawerActivity.toggleSubMenu(activity, false);
    }
}
