/*
 * Click handler that asks its owning ProductComparePanel to run compareProducts again on every
 * click.
 */
package com.galtenex.pricedekho.utils;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {

    private ProductComparePanel owner;

    RefreshClickListener(ProductComparePanel owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        owner.compareProducts();
    }
}
