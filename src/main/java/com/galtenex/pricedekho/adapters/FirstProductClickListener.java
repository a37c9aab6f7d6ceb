/*
 * Opens the product in the first slot of a home-page category page and logs the tap as a Popular
 * Products event with the category and product names.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.wrappers.HomePageCatTabWrapper.ProductsWithCatInfo;
import com.galtenex.pricedekho.utils.Utils;

final class FirstProductClickListener implements View.OnClickListener {
	private HomePageCategoryAdapter adapter;
	private ProductsWithCatInfo categoryInfo;

	FirstProductClickListener(
			final HomePageCategoryAdapter homePageCategoryAdapter,
			final ProductsWithCatInfo category) {
		this.adapter = homePageCategoryAdapter;
		this.categoryInfo = category;

	}

	@Override
	public void onClick(final View view) {
		// The product comes from the clicked view's tag, not from the category, so the view must
		// carry a Product tag or the cast fails.
		final Product product = (Product) view.getTag();
		Utils.openProductDetails(adapter.activity, product, false);
		Utils.trackHomeWidgets(this.adapter.activity,
				"Popular Products",
				categoryInfo.getCategoryName(), product.getName());
	}
}
