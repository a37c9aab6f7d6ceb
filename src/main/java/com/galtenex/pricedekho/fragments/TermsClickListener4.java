/*
 * Click handler that opens the terms-and-conditions page in the app's web-view screen, titled with
 * the terms-of-service string, using the ActivityLogFragment's activity.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.Utils;

final class TermsClickListener4 implements View.OnClickListener {
	private ActivityLogFragment account;

	TermsClickListener4(ActivityLogFragment account) {
		this.account = account;
	}

	@Override
	public final void onClick(View v) {
		Utils.openWebViewScreen(account.activity, "http://www.shopping.example/terms-and-conditions.html", 
				account.activity.getResources().getString(R.string.txt_terms_of_service));
	}

}
