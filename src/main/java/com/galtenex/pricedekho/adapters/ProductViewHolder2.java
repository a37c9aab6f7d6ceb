/*
 * Holds the name, category, price and action button text views of a row_product view, looked up
 * once by id so that ProductListAdapter can rebind recycled rows without repeating the lookups.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.R;

final class ProductViewHolder2 {
  TextView name;
  TextView category;
  TextView price;
  TextView actionButton;

  public ProductViewHolder2(ProductListAdapter adapter, View view) {
    this.name = ((TextView) view.findViewById(R.id.name));
    this.category = ((TextView) view.findViewById(R.id.category));
    this.price = ((TextView) view.findViewById(R.id.price));
    this.actionButton = ((TextView) view.findViewById(R.id.action_button));

  }
}
