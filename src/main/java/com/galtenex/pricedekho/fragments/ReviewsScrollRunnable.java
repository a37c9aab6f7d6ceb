/*
 * Expands the product page's specification list and smoothly scrolls to the top of the
 * specification container. If the scroll view or the container is null, it does nothing.
 */
package com.galtenex.pricedekho.fragments;

final class ReviewsScrollRunnable implements Runnable {
    private ReviewsClickListener listener;

    ReviewsScrollRunnable(ReviewsClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        if (listener.host.scrollView != null && listener.host.specificationContainer != null) {
            this.listener.host.expandSection(
                    this.listener.host.specificationList, this.listener.host.specificationIcon);
            listener.host.scrollView.smoothScrollTo(0, listener.host.specificationContainer.getTop());
        }
    }
}
