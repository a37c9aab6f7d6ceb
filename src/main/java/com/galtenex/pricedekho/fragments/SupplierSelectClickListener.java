/*
 * Click handler for one chosen supplier: it opens that supplier's link for the host product
 * through UiHelper, then records a click-out tracking event with the product name and category,
 * tagged with the fixed label Sticky.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

final class SupplierSelectClickListener implements View.OnClickListener {
    private ProductDetailFragment host;
    private Supplier supplier;

    SupplierSelectClickListener(ProductDetailFragment host, Supplier supplier) {
        this.host = host;
        this.supplier = supplier;
    }

    @Override
    public final void onClick(View v) {
        UiHelper.openSupplierLink(this.host.activity, this.host.product, this.supplier);
        Utils.trackClickoutButtons(this.host.activity, this.host.product.getName(), this.host.product.getCategoryName(), "Sticky");
    }
}
