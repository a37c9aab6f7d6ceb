/*
 * Opens the detail screen for one exclusive deal's product when its tile is tapped. The fragment
 * creates one listener per tile as it builds the category rows, bound to that tile's deal, and the
 * listener uses the fragment's activity.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.json.wrappers.ExclusiveProductWrapper;
import com.galtenex.pricedekho.utils.Utils;

final class ExclusiveProductClickListener implements View.OnClickListener {
    private ExclusiveProductsFragment fragment;
    private ExclusiveProductWrapper.ExclusiveProduct product;

    ExclusiveProductClickListener(ExclusiveProductsFragment fragment, ExclusiveProductWrapper.ExclusiveProduct product) {
        this.fragment = fragment;
        this.product = product;
    }

    @Override
    public final void onClick(View v) {
        Utils.openProductDetails(fragment.activity, product.getProduct(), false);
    }
}
