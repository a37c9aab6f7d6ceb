/*
 * Opens the category of one exclusive-deals group when that group's show-all label is tapped. The
 * wrapper is bound when the listener is built, so each group's listener opens its own category
 * through the fragment's activity.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.json.wrappers.ExclusiveProductWrapper;
import com.galtenex.pricedekho.utils.Utils;

final class ExclusiveCategoryClickListener implements View.OnClickListener {
    private ExclusiveProductsFragment fragment;
    private ExclusiveProductWrapper wrapper;

    ExclusiveCategoryClickListener(ExclusiveProductsFragment fragment, ExclusiveProductWrapper wrapper) {
        this.fragment = fragment;
        this.wrapper = wrapper;
    }

    @Override
    public final void onClick(View v) {
        Utils.openCategory(fragment.activity, wrapper.getCategory(), null, false);
    }
}
