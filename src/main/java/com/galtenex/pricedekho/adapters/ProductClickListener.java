/*
 * Opens the product details screen for the row's product when the whole product row is tapped,
 * using the adapter's activity and passing false as the last argument.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.utils.Utils;

final class ProductClickListener implements View.OnClickListener {
  private ProductListAdapter adapter;
  private Product product;

  ProductClickListener(ProductListAdapter adapter, Product product) {
    this.adapter = adapter;
    this.product = product;
  }

  @Override
  public final void onClick(View View) {
    Utils.openProductDetails(this.adapter.activity, this.product,false);
  }
}
