/*
 * Handles taps on the view-switch icon in the listing header. It logs a changeView event naming
 * the layout being switched to, then has ProductListFragment rebuild its adapters in that layout
 * without reloading data.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

final class ViewModeClickListener implements View.OnClickListener {
  private ProductListFragment fragment;

  ViewModeClickListener(ProductListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View v) {
    // showListing leaves viewMode naming the layout that is not on screen, so GRID here means the
    // grid is about to be shown; showListing then flips viewMode again.
    switch (fragment.viewMode) {
    case GRID:
      TrackerUtil.trackEvent("changeView", Utils.toParamMap(
        "pageType", fragment.activity.getScreenName(),
        "category", fragment.category != null ? fragment.category.getName() : null,
        "categoryType", fragment.category != null && fragment.category.getType() != null ? fragment.category.getType().getName() : null,
        "view", "Grid"));
      break;
    case LIST:
      TrackerUtil.trackEvent("changeView", Utils.toParamMap(
        "pageType", fragment.activity.getScreenName(),
        "category", fragment.category != null ? fragment.category.getName() : null,
        "categoryType", fragment.category != null && fragment.category.getType() != null ? fragment.category.getType().getName() : null,
        "view", "List"));
      break;
    }

    fragment.showListing();
  }
}
