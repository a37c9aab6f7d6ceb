/*
 * Opens the details screen for the first compared product when its layout is tapped. It does
 * nothing if the fragment has no wrapper or no first product; the false flag is passed unchanged
 * to Utils.openProductDetails.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.utils.Utils;

final class Product1ClickListener implements View.OnClickListener {
	private ProductCompareFragment fragment;

	Product1ClickListener(ProductCompareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
        if (fragment.compareWrapper != null && fragment.compareWrapper.getProduct1() != null) {
            Utils.openProductDetails(fragment.activity, fragment.compareWrapper.getProduct1(), false);
        }
	}
}
