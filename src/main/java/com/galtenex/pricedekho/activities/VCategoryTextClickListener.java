/*
 * One instance is created per category entry, each holding its own VCategory and two labels. The
 * drawer closes before openCategory runs, and the labels' text is read only at tap time, so
 * tracking records what they show then.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Sub-menu entry that opens its category directly, tracks both label texts as a sub-drawer click,
 * and then calls toggleSubMenu(false).
 */
final class VCategoryTextClickListener implements View.OnClickListener {

    private NavigationDrawerActivity activity;

    private VCategory category;

    private TextView firstView;

    private TextView secondView;

    VCategoryTextClickListener(NavigationDrawerActivity activity, VCategory category, TextView firstView, TextView secondView) {
        this.activity = activity;
        this.category = category;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public void onClick(final View v) {
        NavigationDrawerActivity.closeDrawer(activity);
        // Uses the same null and true arguments that VCategoryClickListener passes in the other
        // app variant.
        Utils.openCategory(activity, category, null, true);
        Utils.trackSubDrawerClick(activity, firstView.getText().toString(), secondView.getText().toString());
        NavigationDrawerActivity.toggleSubMenu(activity, false);
    }
}
