package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.dialogs.ResultCallback2;
import com.galtenex.pricedekho.utils.UiHelper;

import java.util.List;

/**
 * Shows how the price alert works in a message dialog; its confirm button only closes it.
 */
final class ShowPriceDialogListener implements View.OnClickListener, ResultCallback2 {

	private ProductDetailFragment fragment;

	ShowPriceDialogListener(ProductDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		UiHelper.showOptionsDialog(fragment.activity, this,
				fragment.activity.getResources().getString(R.string.price_alert_how_it_works));
	}

	@Override
	public void onResult(List<Object> result) {
	}

	@Override
	public void closeDrawer() {
	}
}
