/*
 * Opens the offers FAQ page in the app's web view screen, using the fragment's activity and a
 * title from the fragment's resources.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.Utils;

final class OffersFaqClickListener implements View.OnClickListener {
	
	private OffersFragment fragment;
	
	OffersFaqClickListener(OffersFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		Utils.openWebViewScreen(fragment.activity, 
				"http://www.offers.example/offer-faq.html", 
				fragment.getResources().getString(R.string.title_faqs));
	}

}
