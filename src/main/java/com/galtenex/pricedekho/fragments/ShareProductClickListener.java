/*
 * Click handler that calls Utils.openOnRoadPrice with the host activity and the product held by
 * the host's details wrapper, passing null as the third argument.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.utils.Utils;

final class ShareProductClickListener implements View.OnClickListener {
    private ProductDetailFragment host;

    ShareProductClickListener(ProductDetailFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Utils.openOnRoadPrice(this.host.activity, this.host.detailsWrapper.getProduct(), null);
    }
}
