/*
 * The drawer closes before the new screen opens. The labels are TextViews captured at construction
 * and read only on tap, so tracking reflects the text they show at that moment.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Drawer item that opens exclusive products, tracks both labels as a sub-drawer click, then calls
 * toggleSubMenu(false).
 */
final class ProfileActionListener implements View.OnClickListener {

    private NavigationDrawerActivity activity;

    private TextView firstView;

    private TextView secondView;

    ProfileActionListener(NavigationDrawerActivity activity, TextView firstView, TextView secondView) {
        this.activity = activity;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onClick(final View v) {
        NavigationDrawerActivity.closeDrawer(activity);
        final String title = activity.getResources().getString(R.string.category_all_exclusive_products);
        // openExclusiveProducts takes only the activity; no category or title string is passed on.
        Utils.openExclusiveProducts(activity);
        Utils.trackSubDrawerClick(activity, firstView.getText().toString(), secondView.getText().toString());
        NavigationDrawerActivity.toggleSubMenu(activity, false);
    }
}
