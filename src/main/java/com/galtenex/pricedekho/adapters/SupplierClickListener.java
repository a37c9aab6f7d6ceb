/*
 * Opens a supplier's link for the adapter's product when a supplier row is tapped, then records
 * analytics. In quick view it logs a quick-view selection that names the supplier and a clickout
 * labelled "Quick View". Otherwise it logs only a clickout labelled "Price List".
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

final class SupplierClickListener implements View.OnClickListener {
  private SupplierListAdapter owner;
  private Supplier supplier;

  SupplierClickListener(SupplierListAdapter adapter, Supplier supplier) {
    this.owner = adapter;
    this.supplier = supplier;
  }

  @Override
  public final void onClick(View view) {
    UiHelper.openSupplierLink(this.owner.activity, this.owner.product, supplier);
    if (owner.quickView) {
      //track quick view
      Utils.trackQViewSelection(this.owner.activity, owner.product.getName(),
          owner.product.getCategoryName(), supplier.getName());
      Utils.trackClickoutButtons(this.owner.activity, owner.product.getName(),
          owner.product.getCategoryName(), "Quick View");
    } else {
      Utils.trackClickoutButtons(this.owner.activity, owner.product.getName(),
          owner.product.getCategoryName(), "Price List");
    }
  }
}
