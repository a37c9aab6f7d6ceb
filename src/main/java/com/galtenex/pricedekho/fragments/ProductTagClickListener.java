/*
 * Opens the detail screen of the product held in the tapped view's tag, so one listener type
 * serves every latest-mobiles row. Each tap is recorded under the latest-mobiles widget with the
 * product's name.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.utils.Utils;

final class ProductTagClickListener implements View.OnClickListener {
    private HomeFragment fragment;

    ProductTagClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // The tag must be a Product; any other tag fails this cast.
        Product product = (Product) v.getTag();
        Utils.openProductDetails(fragment.activity, product, false);
        Utils.trackHomeWidgets(fragment.activity, "Latest Mobiles",
                "Latest Mobiles", product.getName());
    }
}
