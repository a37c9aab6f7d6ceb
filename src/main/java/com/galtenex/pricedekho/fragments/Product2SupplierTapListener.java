/*
 * Used on a store row's second tap text: opens the given supplier's link for the second compared
 * product, with the product read from the fragment's wrapper when tapped.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.utils.UiHelper;

final class Product2SupplierTapListener implements View.OnClickListener {
	private ProductCompareFragment fragment;
	private Supplier supplier;

	Product2SupplierTapListener(ProductCompareFragment fragment, Supplier supplier) {
		this.fragment = fragment;
		this.supplier = supplier;
	}

	@Override
	public void onClick(View view) {
		UiHelper.openSupplierLink(fragment.activity, fragment.compareWrapper.getProduct2(), supplier);
	}
}
