package com.galtenex.pricedekho.activities;

import android.view.View;

import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Outside the alternate app, a tap expands the category into a drawer sub-menu. In the alternate
 * app it opens the category directly.
 */
final class VCategoryClickListener implements View.OnClickListener {

    private NavigationDrawerActivity activity;

    private VCategory category;

    VCategoryClickListener(NavigationDrawerActivity activity, VCategory category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public void onClick(final View v) {
        if (!Utils.isAlternateApp(activity.app)) {
            Utils.trackDrawerClick(activity, category.getName(), "VCG");
            // overrideLevels(true) runs before the sub-menu is built.
            activity.overrideLevels(true);
            activity.buildVCategoryMenu(category);
        } else {
            activity.openAccountIfVerified();
            Utils.openCategory(activity, category, null, true);
        }
    }
}
