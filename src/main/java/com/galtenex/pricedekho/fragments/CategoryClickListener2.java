/*
 * Handles a click on a category's "view all" link. It records the click by category name, then
 * opens the full offer listing for that category's link rewrite.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;

final class CategoryClickListener2 implements View.OnClickListener {

    private CategoriesFragment fragment;
    private VCategory category;

    CategoryClickListener2(CategoriesFragment fragment, VCategory category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Utils.trackOfferCategoryClick(fragment.activity, "", category.getName());
        Utils.openAllOffers(fragment.activity, category.getLinkRewrite());
    }
}
