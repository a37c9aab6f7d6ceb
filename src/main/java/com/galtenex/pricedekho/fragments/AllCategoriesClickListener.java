/*
 * Handles a tap on the view-all link of the offer home categories section. It logs a
 * category-click event and then opens the full category offer list from the fragment's activity.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

final class AllCategoriesClickListener implements View.OnClickListener {
    private OfferHomeFragment fragment;

    AllCategoriesClickListener(OfferHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // A deptIndex of -1 marks the whole list rather than one category, whose index starts at
        // 0.
        TrackerUtil.trackEvent("offerHomeCategoryClicked", Utils.toParamMap(new String[]{"pageType",
                this.fragment.activity.getScreenName(), "deptName", "AllCategories", "deptIndex", String
                .valueOf(-1)}));
        Utils.openAllCategoryOffers(this.fragment.activity);
    }
}
