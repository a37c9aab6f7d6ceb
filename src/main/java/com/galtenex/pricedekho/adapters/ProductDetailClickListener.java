/*
 * Shows quick product info when a product image is tapped, then records a quick-view event with
 * the product's name and category and the adapter's view mode as text.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.view.View.OnClickListener;

import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

final class ProductDetailClickListener implements OnClickListener {

	private CompareProductAdapter adapter;
	private Product product;

	ProductDetailClickListener(CompareProductAdapter adapter, Product item) {
		this.adapter = adapter;
		product = item;
	}
	
	@Override
	public final void onClick(View view) {
		UiHelper.showProductInfo(adapter.activity, product);
		Utils.trackQuickView(adapter.activity, product.getName(), product.getCategoryName(), adapter.viewMode.toString());
	}

}
