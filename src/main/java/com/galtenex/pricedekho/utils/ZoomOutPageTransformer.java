package com.galtenex.pricedekho.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

public final class ZoomOutPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public final void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        if (position < -1)
            view.setAlpha(0); // [-Infinity,-1)// This page is way off-screen to the left.
        else if (position <= 1) { // a page is visible
            // Scale shrinks with distance from the centre but never below MIN_SCALE. At position
            // 0.1 it is 0.9; at 0.5 it stays 0.85.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            float vertMargin = pageHeight * (1 - scaleFactor) / 2;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2;
            // Moves a shrunken page back toward the centre, so the gap between neighbouring pages
            // stays small.
            if (position < 0)
                view.setTranslationX((horzMargin - vertMargin / 2));
            else
                view.setTranslationX(-(horzMargin - vertMargin / 2));
            // Scale the page down
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // Fade the page relative to its size.
            view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
        } else
            // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
    }
}
