/*
 * Opens the details screen for the second compared product when its layout is tapped. It does
 * nothing without a wrapper or a second product, and passes false unchanged to
 * Utils.openProductDetails.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.utils.Utils;

final class Product2ClickListener implements View.OnClickListener {
	private ProductCompareFragment fragment;

	Product2ClickListener(ProductCompareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if(fragment.compareWrapper != null && fragment.compareWrapper.getProduct2() != null) {
			Utils.openProductDetails(fragment.activity, fragment.compareWrapper.getProduct2(), false);
		}
	}
}
