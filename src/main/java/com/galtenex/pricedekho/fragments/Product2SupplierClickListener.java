/*
 * Opens the link of the supplier fixed at construction for the second compared product. The
 * product is read from the fragment's wrapper at click time, not when the listener is created.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.utils.UiHelper;

final class Product2SupplierClickListener implements View.OnClickListener {
	private ProductCompareFragment fragment;
	private Supplier supplier;

	Product2SupplierClickListener(ProductCompareFragment fragment, Supplier supplier) {
		this.fragment = fragment;
		this.supplier = supplier;
	}

	@Override
	public void onClick(View view) {
		UiHelper.openSupplierLink(fragment.activity, fragment.compareWrapper.getProduct2(), supplier);
	}
}
