/*
 * Opens the product dialog for the stored product when clicked, passing the host activity and the
 * clicked view to UiHelper.
 */
package com.galtenex.pricedekho.utils;

import android.view.View;

import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Product;

final class ProductClickListener2 implements View.OnClickListener {

    private BaseActivity activity;
    private Product product;

    ProductClickListener2(BaseActivity activity, Product product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public final void onClick(View view) {
        UiHelper.showProductDialog(activity, product, view);
    }
}
