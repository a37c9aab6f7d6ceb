package com.galtenex.pricedekho.dialogs;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Opens the terms and conditions of the price alert in the in-app web view.
 */
final class TermsClickListener implements View.OnClickListener {

	private PriceAlertDialog dialog;

	TermsClickListener(PriceAlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		Utils.openWebViewScreen(dialog.activity, "http://www.catalog-site.example/terms-and-conditions.html",
				dialog.activity.getResources().getString(R.string.price_alert_terms_link));
	}
}
