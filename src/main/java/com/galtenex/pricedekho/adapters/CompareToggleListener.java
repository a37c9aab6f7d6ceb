/*
 * Flips a product's membership in the adapter's compare panel when its compare button is tapped,
 * then rebinds the list so the Added or Add label and its icon follow.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.view.View.OnClickListener;

import com.galtenex.pricedekho.json.objects.Product;

final class CompareToggleListener implements OnClickListener {

	private CompareProductAdapter adapter;
	private Product product;

	CompareToggleListener(CompareProductAdapter adapter, Product item) {
		this.adapter = adapter;
		product = item;
	}
	
	@Override
	public final void onClick(View view) {
		if (adapter.compareListener != null && product != null) {
			// The tag set in getView holds current membership: true leads to removal, false to an
			// add.
			boolean add = !(Boolean)view.getTag();
			if(add) {
				adapter.compareListener.addProduct(product);
			} else {
				adapter.compareListener.removeProduct(product);
			}
		}
		// Rebinds even when the panel or the product is null.
		adapter.notifyDataSetChanged();
	}
	
}
