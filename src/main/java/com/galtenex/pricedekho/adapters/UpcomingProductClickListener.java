/*
 * Handles a tap on one upcoming product. It reads the Product from the tapped view's tag, opens
 * its details with false as the last argument, and records an "Upcoming Products" home-widget
 * event with the category name and product name.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.wrappers.HomePageCatTabWrapper;
import com.galtenex.pricedekho.utils.Utils;

final class UpcomingProductClickListener
    implements View.OnClickListener {
  private UpcomingPagerAdapter adapter;
  private HomePageCatTabWrapper.ProductsWithCatInfo info;

  UpcomingProductClickListener(UpcomingPagerAdapter adapter,
                               HomePageCatTabWrapper.ProductsWithCatInfo info) {
    this.adapter = adapter;
    this.info = info;
  }

  @Override
  public final void onClick(View View) {
    Product product = (Product) View.getTag();
    Utils.openProductDetails(this.adapter.activity, product, false);
    Utils.trackHomeWidgets(adapter.activity, "Upcoming Products",
        info.getCategoryName(), product.getName());
  }
}
