/*
 * Click handler that asks UiHelper to show a popup for the host's product, anchored on the clicked
 * view, in the host activity.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.utils.UiHelper;

final class ProductInfoClickListener implements View.OnClickListener {
    private ProductDetailFragment host;

    ProductInfoClickListener(ProductDetailFragment host) {
        this.host = host;
    }


    @Override
    public final void onClick(View v) {
        UiHelper.showProductPopup(this.host.activity, host.product, v);
    }
}
