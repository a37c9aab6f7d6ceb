/*
 * Handles a tap on one category in the offer home categories section. It logs the category name
 * and position, then opens the offer list at the category's link rewrite.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

final class CategoryClickListener implements View.OnClickListener {
    private OfferHomeFragment fragment;
    private VCategory category;
    /**
     * Zero-based position within the section, assigned by the building loop. The third category,
     * for example, gets 2 and is logged as deptIndex "2".
     */
    private int index;

    CategoryClickListener(OfferHomeFragment fragment, VCategory category, int index) {
        this.fragment = fragment;
        this.category = category;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        TrackerUtil.trackEvent("offerHomeCategoryClicked", Utils.toParamMap(new String[]{"pageType",
                this.fragment.activity.getScreenName(), "deptName", category.getName(), "deptIndex", String
                .valueOf(this.index)}));
        // The link rewrite is passed unchanged, with no offer-type suffix, unlike the store
        // listeners.
        String url = category.getLinkRewrite();
        Utils.openAllOffers(this.fragment.activity, url);
    }
}
