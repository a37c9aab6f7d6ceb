/*
 * Posts a TabSelectRunnable for each newly selected tab through a Handler on the current looper,
 * so logging and scrolling run after the selection event finishes. Unselect and reselect are
 * ignored, so tapping the current tab again does nothing.
 */
package com.galtenex.pricedekho.fragments;

import android.os.Handler;
import android.support.design.widget.TabLayout;

final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final ProductDetailFragment host;

    TabSelectedListener(ProductDetailFragment host) {
        this.host = host;
    }

    @Override
    public final void onTabSelected(final TabLayout.Tab tab) {
        (new Handler()).post(new TabSelectRunnable(this, tab));
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
