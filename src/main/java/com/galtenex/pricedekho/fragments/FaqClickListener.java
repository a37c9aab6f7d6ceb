/*
 * Click handler that opens the offer FAQ page in the app's web-view screen, titled with the FAQs
 * string. The MyAccountFragment argument is accepted but not stored.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.utils.Utils;

final class FaqClickListener implements View.OnClickListener {
	private BaseActivity activity;

	FaqClickListener(MyAccountFragment account, BaseActivity activity) {
		this.activity = activity;		
	}

	@Override
	public final void onClick(View v) {
		String url = "http://www.shopping.example/offer-faq.html";
		Utils.openWebViewScreen(activity, url, activity.getResources().getString(R.string.txt_faqs));
		
	}

}
