/*
 * Handles a tap on the first trending product of a page. It takes the TrendingProduct from the
 * tapped view's tag, opens that product's link, and records a "Trending Products" home-widget
 * event with the category name and the product's display name.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.galtenex.pricedekho.json.wrappers.HomePageCatTabWrapper;
import com.galtenex.pricedekho.utils.Utils;

final class TrendingProductClickListener1 implements View.OnClickListener {
  private TrendingPagerAdapter adapter;
  private HomePageCatTabWrapper.TrendingProductInfo info;

  TrendingProductClickListener1(TrendingPagerAdapter adapter,
                                HomePageCatTabWrapper.TrendingProductInfo info) {
    this.adapter = adapter;
    this.info = info;
  }

  @Override
  public final void onClick(View View) {
    HomePageCatTabWrapper.TrendingProduct trendingProduct =
        (HomePageCatTabWrapper.TrendingProduct) View.getTag();
    Utils.openUrl(this.adapter.activity, trendingProduct.getLink());
    Utils.trackHomeWidgets(adapter.activity, "Trending Products",
        info.getName(), trendingProduct.getDisplayName());
  }
}
