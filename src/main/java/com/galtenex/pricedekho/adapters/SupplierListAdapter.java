/*
 * Binds Supplier entities to row_supplier rows for one product, reusing a SupplierViewHolder kept
 * in the row tag. Each bind loads the supplier logo, shows the currency symbol and formatted
 * price, and marks cash on delivery, EMI and shipping with tick or cross icons. Out-of-stock rows
 * are dimmed. A SupplierClickListener on the row carries the product and the quickView flag into
 * the click handling.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.utils.UiHelper;

import java.util.List;

public final class SupplierListAdapter extends AbstractEntityAdapter {
  /**
   * The product whose supplier offers are listed; SupplierClickListener reads it to open links and
   * to name tracking events.
   */
  Product product;
  /**
   * Changes only which tracking events SupplierClickListener sends; binding does not read it.
   */
  boolean quickView;

  public SupplierListAdapter(BaseActivity activity, Product product, List<Entity> list,
                             boolean quickView) {
    super(activity, list);
    this.product = product;
    this.quickView = quickView;
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    SupplierViewHolder holder;
    if (convertView != null) {
      holder = (SupplierViewHolder) convertView.getTag();
    } else {
      convertView = this.activity.getLayoutInflater().inflate(R.layout.row_supplier, null);
      holder = new SupplierViewHolder(this, convertView);
      convertView.setTag(holder);
    }
    Supplier supplier = (Supplier) getEntity(position);
    UiHelper.loadImage(imageCache, displayOptions, supplier.getLogoUrl(), holder.logo);
    TypefaceApplier.apply(activity, holder.name);
    TypefaceApplier.apply(activity, holder.price);
    TypefaceApplier.apply(activity, holder.codBadge);
    TypefaceApplier.apply(activity, holder.emiBadge);
    TypefaceApplier.apply(activity, holder.shippingCharge);
    TypefaceApplier.apply(activity, holder.cashback);
    TypefaceApplier.apply(activity, holder.outOfStock);
    holder.name.setText(UiHelper.getCurrencySymbol(application));
    holder.price.setText(supplier.getFormattedPrice());
    // One drawable id variable serves every badge, so each branch assigns it before the matching
    // setCompoundDrawablesWithIntrinsicBounds call.
    int i;
    if (supplier.isCod()) {
      i = R.drawable.tick;
    } else {
      i = R.drawable.cross;
    }
    holder.codBadge.setCompoundDrawablesWithIntrinsicBounds(i, 0, 0, 0);
    if (supplier.isEmi()) {
      i = R.drawable.tick;
    } else {
      i = R.drawable.cross;
    }
    holder.emiBadge.setCompoundDrawablesWithIntrinsicBounds(i, 0, 0, 0);
    // With no shipping charge the view is hidden, so its cross icon is set but never shown.
    if (!supplier.getShippingCharge()) {
      holder.shippingCharge.setVisibility(View.GONE);
      i = R.drawable.cross;
    } else {
      holder.shippingCharge.setVisibility(View.VISIBLE);
      i = R.drawable.tick;
    }
    holder.shippingCharge.setCompoundDrawablesWithIntrinsicBounds(i, 0, 0, 0);
    // In stock means full opacity, with cashback shown only for a non-empty description, for
    // example "10% off" becomes "+ 10% off". Out of stock means 0.4 alpha, the out-of-stock label
    // visible and cashback hidden. Both branches set alpha and visibility, because a recycled row
    // keeps the state of its previous supplier.
    if (supplier.isStock()) {
      holder.outOfStock.setVisibility(View.GONE);
      if ((supplier.getCashbackDesc() != null) && (!supplier.getCashbackDesc().isEmpty())) {
        holder.cashback.setVisibility(View.VISIBLE);
        holder.cashback.setText("+ " + supplier.getCashbackDesc());
      } else {
        holder.cashback.setVisibility(View.GONE);
      }
      convertView.setAlpha(1.0F);
    } else {
      holder.outOfStock.setVisibility(View.VISIBLE);
      holder.cashback.setVisibility(View.GONE);
      convertView.setAlpha(0.4F);
    }
    convertView.setOnClickListener(new SupplierClickListener(this, supplier));
    return convertView;
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
  }
}
