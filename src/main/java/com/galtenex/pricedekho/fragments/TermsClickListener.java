/*
 * Opens the terms and conditions page in the app's web view screen. It uses the fragment's
 * activity at click time and the menu_terms string as the screen title.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.Utils;

final class TermsClickListener implements View.OnClickListener {
	private AccountFragment fragment;

	TermsClickListener(AccountFragment fragment) {
		this.fragment = fragment;
    }

	@Override
	public void onClick(View view) {
		Utils.openWebViewScreen(fragment.activity, "http://www.shopping-site.example/terms-and-conditions.html", fragment.activity.getResources().getString(R.string.menu_terms));
	}
}
