/*
 * Handles taps on a product row's action button. When the adapter is city-wise it opens the
 * on-road price screen with a null third argument; otherwise it falls back to product details.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.utils.Utils;

final class ProductPriceClickListener implements View.OnClickListener {
  private ProductListAdapter adapter;
  private Product product;

  ProductPriceClickListener(ProductListAdapter adapter, Product product) {
    this.adapter = adapter;
    this.product = product;
  }

  @Override
  public final void onClick(View View) {
    if (this.adapter.cityWise) {
      Utils.openOnRoadPrice(this.adapter.activity, this.product, null);
      return;
    }
    Utils.openProductDetails(this.adapter.activity, this.product,false);
  }
}
