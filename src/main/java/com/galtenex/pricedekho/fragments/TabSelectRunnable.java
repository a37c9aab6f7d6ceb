/*
 * Runs after a product-detail tab is selected. It logs the tab switch with the product's name and
 * category, then matches the tab's text and scrolls the host's scroll view to the matching
 * section. For every tab except the overview, it expands the section before scrolling.
 */
package com.galtenex.pricedekho.fragments;

import android.support.design.widget.TabLayout;

import com.galtenex.pricedekho.utils.Utils;

final class TabSelectRunnable implements Runnable {
    private TabLayout.Tab tab;
    private TabSelectedListener listener;

    TabSelectRunnable(TabSelectedListener listener, TabLayout.Tab tab) {
        this.listener = listener;
        this.tab = tab;
    }

    @Override
    public final void run() {
        // Matching uses the exact visible label and is case-sensitive. A label outside these six
        // is still logged above but causes no scroll.
        String selectedTab = tab.getText().toString();
        Utils.trackToggleTabs(this.listener.host.activity, this.listener.host.product.getName(),
                this.listener.host.product.getCategoryName(), selectedTab);

        switch (selectedTab) {
            // The overview case only scrolls and does not call expandSection.
            case "OverView":
                listener.host.scrollView.smoothScrollTo(0, listener.host.overviewSection.getTop());
                break;

            case "Price List":
                // Each remaining case expands the section's content and icon through
                // expandSection, then scrolls so that the section's top edge reaches the top of
                // the view.
                this.listener.host.expandSection(
                        this.listener.host.variantsContainer, this.listener.host.variantsIcon);
                listener.host.scrollView.smoothScrollTo(0, listener.host.priceListSection.getTop());
                break;

            case "Expert Reviews":
                this.listener.host.expandSection(
                        this.listener.host.expertReviewContainer, this.listener.host.expertReviewIcon);
                listener.host.scrollView.smoothScrollTo(0, listener.host.expertReviewSection.getTop());
                break;

            case "User Reviews":
                this.listener.host.expandSection(
                        this.listener.host.userReviewContainer, this.listener.host.userReviewIcon);
                listener.host.scrollView.smoothScrollTo(0, listener.host.userReviewSection.getTop());
                break;

            case "Price History":
                this.listener.host.expandSection(
                        this.listener.host.priceHistoryContainer, this.listener.host.priceHistoryIcon);
                listener.host.scrollView.smoothScrollTo(0, listener.host.priceHistorySection.getTop());
                break;

            // This case makes the same pair of calls as ReviewsScrollRunnable: it expands the
            // specification list, then scrolls to its container.
            case "Specification":
                this.listener.host.expandSection(
                        this.listener.host.specificationList, this.listener.host.specificationIcon);
                listener.host.scrollView.smoothScrollTo(0, listener.host.specificationContainer.getTop());
                break;

            default: break;
        }
    }
}
