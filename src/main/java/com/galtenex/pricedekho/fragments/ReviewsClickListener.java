/*
 * Posts a ReviewsScrollRunnable to a Handler on the tapping thread's looper, so the
 * expand-and-scroll runs after the current click has been handled.
 */
package com.galtenex.pricedekho.fragments;

import android.os.Handler;
import android.view.View;

final class ReviewsClickListener implements View.OnClickListener {
    final ProductDetailFragment host;

    ReviewsClickListener(ProductDetailFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        (new Handler()).post(new ReviewsScrollRunnable(this));
    }
}
