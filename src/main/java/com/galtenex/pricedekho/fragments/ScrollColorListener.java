/*
 * Fades the home toolbar in as the page scrolls, setting the alpha of its colour to the scroll
 * offset divided by a threshold and capping it at fully opaque.
 */
package com.galtenex.pricedekho.fragments;

import android.view.ViewTreeObserver;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.UiHelper;

final class ScrollColorListener implements ViewTreeObserver.OnScrollChangedListener {
    private HomeFragment fragment;
    private int threshold;

    ScrollColorListener(HomeFragment fragment, int threshold) {
        this.fragment = fragment;
        this.threshold = threshold;
    }

    @Override
    public final void onScrollChanged() {
        int scrollY = fragment.scrollView.getScrollY();
        int color = fragment.activity.getResources().getColor(R.color.toolbar_title_color);
        // With a threshold of 200, a scroll of 50 gives alpha 0.25, and any scroll of 200 or more
        // gives 1.
        float alphaFraction = Math.min(1.0F, (float) scrollY / threshold);
        fragment.toolbar.setBackgroundColor(UiHelper.withAlpha(color, alphaFraction));
    }
}
