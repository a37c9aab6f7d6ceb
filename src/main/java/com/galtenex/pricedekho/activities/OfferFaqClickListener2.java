/*
 * On click, opens the offer FAQ page in the in-app web view screen. The BaseActivity passed as the
 * second constructor argument serves both to launch the screen and to look up the offer_faq title.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.Utils;

final class OfferFaqClickListener2 implements View.OnClickListener {

	private BaseActivity activity;

	OfferFaqClickListener2(MyAccountPriceCartActivity myAccountPriceCartActivity, BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Utils.openWebViewScreen(activity,
				"http://www.compare-shop.example/offer-faq.html", activity
				.getResources().getString(R.string.offer_faq));
	}

}
