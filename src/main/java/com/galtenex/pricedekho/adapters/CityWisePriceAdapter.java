/*
 * Reuses the generic product row layout, filling only the name and the action button and blanking
 * the price views. The row and its button both carry the same CityWisePrice as their tag. All
 * three entry points (a row click, a button click and a list item click) end in
 * Utils.openOnRoadPrice with the product given at construction.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.CityWisePrice;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.utils.Utils;

import java.util.List;

/**
 * One row per city with an on-road-price button. The row and the button open that city's on-road
 * price page of the product.
 */
public final class CityWisePriceAdapter extends AbstractEntityAdapter implements View.OnClickListener {

	/**
	 * The same product for every row; it is only passed on when a city is opened.
	 */
	private Product product;

	public CityWisePriceAdapter(BaseActivity activity, List<Entity> cityWisePrices, Product product) {
		super(activity, cityWisePrices);
		this.product = product;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityWisePrice cityWisePrice = (CityWisePrice) getEntity(position);
		// A recycled row keeps its old contents, so every view is reset below on each bind.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.row_product, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.name);
		TextView actionButton = (TextView) convertView.findViewById(R.id.action_button);
		TypefaceApplier.apply(activity, name);
		TypefaceApplier.apply(activity, actionButton);
		name.setText(cityWisePrice.getName());
		// The row has no price of its own; the currency and price views stay empty.
		((TextView) convertView.findViewById(R.id.category)).setText("");
		((TextView) convertView.findViewById(R.id.price)).setText("");
		// Visibility and text are set on every bind, so a recycled row always shows the button
		// with the on-road-price label.
		actionButton.setVisibility(View.VISIBLE);
		actionButton.setText(activity.getResources().getString(R.string.on_road_price));
		// The tag goes on both views because onClick reads it from whichever view was tapped.
		actionButton.setTag(cityWisePrice);
		actionButton.setOnClickListener(this);
		convertView.setTag(cityWisePrice);
		convertView.setOnClickListener(this);
		return convertView;
	}

	@Override
	public void onClick(View view) {
		Utils.openOnRoadPrice(activity, product, (CityWisePrice) view.getTag());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads the city by position rather than from a tag, so it reaches the same page as a tap.
		Utils.openOnRoadPrice(activity, product, (CityWisePrice) getEntity(position));
	}
}
