/*
 * Deferred step for ScrollToPricesClickListener that opens the variants section through the host,
 * then smooth-scrolls the host's scroll view down to the price list section.
 */
package com.galtenex.pricedekho.fragments;

final class ScrollToPricesRunnable implements Runnable {
    private ScrollToPricesClickListener listener;

    ScrollToPricesRunnable(ScrollToPricesClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Expands the variants section first, then scrolls.
        this.listener.host.expandSection(this.listener.host.variantsContainer, this.listener.host.variantsIcon);
        // The x offset stays 0, so only the vertical position changes.
        listener.host.scrollView.smoothScrollTo(0, listener.host.priceListSection.getTop());
    }
}
