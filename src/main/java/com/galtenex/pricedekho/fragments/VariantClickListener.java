/*
 * Opens another variant of the current product by its id, then logs the switch with the product's
 * name and category, the currently selected feature and the variant's feature value.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.json.objects.OtherVariantObject;
import com.galtenex.pricedekho.json.wrappers.ProductDetailsWrapper;
import com.galtenex.pricedekho.utils.Utils;

final class VariantClickListener implements View.OnClickListener {
    private OtherVariantObject variant;
    private ProductDetailsWrapper.VariantDetail detail;
    private ProductDetailFragment host;

    VariantClickListener(ProductDetailFragment host, OtherVariantObject variant,
                         ProductDetailsWrapper.VariantDetail detail) {
        this.host = host;
        this.variant = variant;
        this.detail = detail;
    }

    @Override
    public final void onClick(View v) {
        // Navigation starts before tracking, and the host's product fields are read after
        // openProductDetailsById returns.
        Utils.openProductDetailsById(this.host.activity, this.variant.getIdProduct(), false);
        Utils.trackSwitchVariant(this.host.activity, this.host.product.getName(),
                this.host.product.getCategoryName(), detail.getSelectedFeature(),
                this.variant.getFeatureValue());
    }
}
