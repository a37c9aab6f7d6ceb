/*
 * Keeps the banner pager's arrows and edge fades in step with the page shown. On each page change
 * it writes the enabled state and alpha of four image views that belong to OfferHomeFragment,
 * choosing among first page, last page and middle page.
 */
package com.galtenex.pricedekho.fragments;

import android.support.v4.view.ViewPager;

import java.util.List;

final class OfferBannerPageListener implements ViewPager.OnPageChangeListener {
    private OfferHomeFragment fragment;
    /**
     * Only the size of this list is read, to find the last position.
     */
    private List banners;

    OfferBannerPageListener(OfferHomeFragment fragment, List banners) {
        this.fragment = fragment;
        this.banners = banners;
    }

    @Override
    public final void onPageSelected(int position) {
        // With one banner, position 0 matches both tests. The first-page branch is checked first,
        // so it also applies the last-page rule to the next arrow and fade.
        if (position == 0) {
            // With 3 banners, position 0 gives true, so the next arrow is live and its fade is
            // shown.
            boolean hasNext = this.banners.size() > 1;
            this.fragment.prevArrowImage.setEnabled(false);
            this.fragment.nextArrowImage.setEnabled(hasNext);
            this.fragment.prevArrowImage.setAlpha(0.5f);
            this.fragment.nextArrowImage.setAlpha(hasNext ? 1.0f : 0.5f);
            this.fragment.prevFadeImage.setAlpha(0.0f);
            this.fragment.nextFadeImage.setAlpha(hasNext ? 1.0f : 0.0f);
        } else if (position == this.banners.size() - 1) {
            this.fragment.prevArrowImage.setEnabled(true);
            this.fragment.nextArrowImage.setEnabled(false);
            this.fragment.prevArrowImage.setAlpha(1.0f);
            this.fragment.nextArrowImage.setAlpha(0.5f);
            this.fragment.prevFadeImage.setAlpha(1.0f);
            this.fragment.nextFadeImage.setAlpha(0.0f);
        } else {
            this.fragment.prevArrowImage.setEnabled(true);
            this.fragment.nextArrowImage.setEnabled(true);
            this.fragment.prevArrowImage.setAlpha(1.0f);
            this.fragment.nextArrowImage.setAlpha(1.0f);
            this.fragment.prevFadeImage.setAlpha(1.0f);
            this.fragment.nextFadeImage.setAlpha(1.0f);
        }
    }

    /**
     * Scroll state and offsets are not used; only the settled page matters.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixel) {}
}
