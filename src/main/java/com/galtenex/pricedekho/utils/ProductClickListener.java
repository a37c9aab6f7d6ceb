/*
 * On click, removes the bound product from its owning ProductComparePanel. It then calls
 * notifyDataSetChanged on the panel's listener, when one is set.
 */
package com.galtenex.pricedekho.utils;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Product;

final class ProductClickListener implements View.OnClickListener {

    private ProductComparePanel owner;
    private Product product;

    ProductClickListener(ProductComparePanel panel, Product product) {
        this.owner = panel;
        this.product = product;
    }

    @Override
    public final void onClick(View v) {
        owner.removeProduct(product);
        if (owner.listener != null) {
            owner.listener.notifyDataSetChanged();
        }
    }
}
