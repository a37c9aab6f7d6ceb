/*
 * Binds Product entities to row_product rows, keeping a ProductViewHolder2 in each row's tag so
 * recycled rows skip the view lookups. Each bind sets the name, puts the currency symbol in the
 * category view, and shows the formatted price. It then wires two listeners: the row opens product
 * details, and the action button opens on-road pricing or details depending on cityWise.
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
import com.galtenex.pricedekho.utils.UiHelper;

import java.util.List;

public final class ProductListAdapter extends AbstractEntityAdapter {
    /**
     * ProductPriceClickListener also reads this flag at click time, so it controls both whether
     * the button is shown and what a tap on it does.
     */
    boolean cityWise;

    public ProductListAdapter(BaseActivity activity, List<Entity> list, boolean cityWise) {
        super(activity, list);
        this.cityWise = cityWise;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder2 holder;
        if (convertView != null) {
            holder = (ProductViewHolder2) convertView.getTag();
        } else {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.row_product, null);
            holder = new ProductViewHolder2(this, convertView);
            convertView.setTag(holder);
        }
        // Every entity in the list must be a Product, or this cast throws ClassCastException.
        Product product = (Product) this.entities.get(position);
        TypefaceApplier.apply(this.activity, holder.name);
        TypefaceApplier.apply(this.activity, holder.category);
        TypefaceApplier.apply(this.activity, holder.price);

        TypefaceApplier.apply(this.activity, holder.actionButton);
        holder.name.setText(product.getName());
        holder.category.setText(UiHelper.getCurrencySymbol(application));
        holder.price.setText(product.getFormattedPrice());
        TypefaceApplier.apply(this.activity, holder.actionButton);
        if (this.cityWise) {
            holder.actionButton.setVisibility(View.VISIBLE);
            holder.actionButton.setText(this.activity.getResources().getString(R.string.on_road_price));
        } else {
            holder.actionButton.setVisibility(View.GONE);
        }
        // New listeners are set on every bind, because a recycled row would otherwise keep the
        // click target of the product it showed before.
        holder.actionButton.setOnClickListener(new ProductPriceClickListener(this, product));
        convertView.setOnClickListener(new ProductClickListener(this, product));
        return convertView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    }
}
