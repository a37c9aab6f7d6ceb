/*
 * On click, opens the terms and conditions page in the app's own web view screen, titled with the
 * terms string resource.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.Utils;

final class MyAccountTermsClickListener implements View.OnClickListener {
	private MyAccountPriceCartActivity activity;

	MyAccountTermsClickListener(MyAccountPriceCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Utils.openWebViewScreen(activity,
				"http://www.compare-shop.example/terms-and-conditions.html",
				activity.getResources().getString(R.string.terms));

	}

}
