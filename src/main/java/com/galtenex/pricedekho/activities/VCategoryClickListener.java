/*
 * A tap on a top-level category either opens that category's sub-menu inside the drawer or, in the
 * other app variant, closes the drawer and opens the category screen directly.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;

import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;

final class VCategoryClickListener implements View.OnClickListener {

    private NavigationDrawerActivity activity;

    private VCategory category;

    VCategoryClickListener(NavigationDrawerActivity activity, VCategory category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public void onClick(final View v) {
        if (!Utils.isPriceCartApp(activity.app)) {
            // The category name is tracked with the label "VCG" before the sub-menu is shown.
            Utils.trackDrawerClick(activity, category.getName(), "VCG");
            // toggleSubMenu(true) runs before the sub-menu is built.
            NavigationDrawerActivity.toggleSubMenu(activity, true);
            NavigationDrawerActivity.showCategorySubMenu(activity, category);
        } else {
            NavigationDrawerActivity.closeDrawer(activity);
            // Passes the same null and true arguments to openCategory that the sub-menu entries
            // use.
            Utils.openCategory(activity, category, null, true);
        }
    }
}
