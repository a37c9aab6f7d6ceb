/*
 * Opens the offers FAQ page in the app's web view screen, titled from a string resource. Only the
 * activity is kept; the fragment argument is not stored.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.utils.Utils;

final class FaqClickListener2 implements View.OnClickListener {
	
	private BaseActivity activity;
	
	FaqClickListener2(ActivityLogFragment fragment, BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Utils.openWebViewScreen(activity, 
				"http://www.offers.example/offer-faq.html",
				activity.getResources().getString(R.string.title_faqs));
	}

}
