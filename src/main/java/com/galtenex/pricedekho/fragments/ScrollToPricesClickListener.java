/*
 * Click handler that posts a ScrollToPricesRunnable to a new Handler on the clicking thread, so
 * the scroll runs after the current click has finished.
 */
package com.galtenex.pricedekho.fragments;

import android.os.Handler;
import android.view.View;

final class ScrollToPricesClickListener implements View.OnClickListener {
    final ProductDetailFragment host;

    ScrollToPricesClickListener(ProductDetailFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        (new Handler()).post(new ScrollToPricesRunnable(this));
    }
}
