/*
 * Opens the mobiles category under the latest-mobiles title when the latest section's show-all
 * link is tapped, then records the tap with the label's current text.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;

final class LatestMobilesClickListener implements View.OnClickListener {
    private HomeFragment fragment;
    private TextView label;

    LatestMobilesClickListener(HomeFragment fragment, TextView label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public final void onClick(View v) {
        // The category is built here from fixed values instead of being taken from the home data.
        VCategory vCategory = new VCategory();
        vCategory.setId(1L);
        vCategory.setName("Mobiles");
        vCategory.setLinkRewrite("mobiles");
        // The title comes from resources, so the opened screen reads as latest mobiles rather than
        // the plain category name.
        Utils.openCategoryWithFilters(fragment.activity, vCategory, null,
                false, null, fragment.activity.getResources().getString(R.string.title_latest_mobiles));
        Utils.trackHomeWidgets(fragment.activity, "Latest Mobiles",
                "Latest Mobiles", label.getText().toString());
    }
}
