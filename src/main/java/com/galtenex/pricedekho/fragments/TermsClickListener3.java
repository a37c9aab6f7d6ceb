/*
 * Opens the terms and conditions page in the web view screen through the fragment's activity,
 * titled with the nav_terms string.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.Utils;

final class TermsClickListener3 implements View.OnClickListener {
    private AccountFragment2 fragment;

    TermsClickListener3(AccountFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Utils.openWebViewScreen(fragment.activity, "http://www.shop-compare.example/terms-and-conditions.html",
                fragment.activity.getResources().getString(R.string.nav_terms));
    }
}
