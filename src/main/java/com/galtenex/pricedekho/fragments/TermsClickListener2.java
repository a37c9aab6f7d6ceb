/*
 * Opens the terms and conditions page in the app's web-view screen, titled with the terms menu
 * string, when the view it is attached to is tapped. The fragment is held only to reach its
 * activity.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.Utils;

final class TermsClickListener2 implements View.OnClickListener {
    private MyAccountFragment fragment;

    TermsClickListener2(MyAccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Utils.openWebViewScreen(fragment.activity, "http://www.shopping.example/terms-and-conditions.html", fragment.activity.getResources().getString(R.string.menu_item_terms));
    }
}
