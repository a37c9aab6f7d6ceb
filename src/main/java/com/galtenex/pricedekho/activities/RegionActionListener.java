/*
 * The drawer closes before the all-category offers open, so the new screen starts with it shut.
 * The tracked labels are the two TextViews given at construction, read when tapped.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.utils.Utils;

/**
 * Drawer item that opens offers across all categories, tracks both labels as a sub-drawer click,
 * then calls toggleSubMenu(false).
 */
final class RegionActionListener implements View.OnClickListener {

    private NavigationDrawerActivity activity;

    private TextView firstView;

    private TextView secondView;

    RegionActionListener(NavigationDrawerActivity activity, TextView firstView, TextView secondView) {
        this.activity = activity;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onClick(final View v) {
        NavigationDrawerActivity.closeDrawer(activity);
        Utils.openAllCategoryOffers(activity);
        Utils.trackSubDrawerClick(activity, firstView.getText().toString(), secondView.getText().toString());
        // Runs only after the offers screen has been opened and the click tracked, leaving the
        // drawer out of its sub-menu state.
        NavigationDrawerActivity.toggleSubMenu(activity, false);
    }
}
