/*
 * Holds the logo and seven text views of a supplier row, looked up once by id for
 * SupplierListAdapter.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtenex.pricedekho.R;

final class SupplierViewHolder {
  ImageView logo;
  TextView name;
  TextView price;
  TextView codBadge;
  TextView emiBadge;
  TextView shippingCharge;
  TextView cashback;
  TextView outOfStock;

  public SupplierViewHolder(SupplierListAdapter adapter, View view) {
    this.logo = (ImageView) view.findViewById(R.id.supplier_logo);
    // The field named name is looked up from R.id.category, and the adapter writes the currency
    // symbol into it.
    this.name = (TextView) view.findViewById(R.id.category);
    this.price = (TextView) view.findViewById(R.id.price);
    // These ids are spelled cod_bedge and emi_bedge and must match the layout as written.
    this.codBadge = (TextView) view.findViewById(R.id.cod_bedge);
    this.emiBadge = (TextView) view.findViewById(R.id.emi_bedge);
    this.shippingCharge = (TextView) view.findViewById(R.id.shipping_charge);
    this.cashback = (TextView) view.findViewById(R.id.cashback);
    this.outOfStock = (TextView) view.findViewById(R.id.out_of_stock);
  }
}
