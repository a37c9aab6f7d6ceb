/*
 * Click handler for MyAccountFragment that opens the terms-and-conditions page in the web-view
 * screen. It uses that fragment's activity as the context and its resources for the title.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.Utils;

final class TermsLinkListener implements View.OnClickListener {
    private MyAccountFragment owner;
    TermsLinkListener(MyAccountFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Utils.openWebViewScreen(owner.activity, "http://www.catalog-site.example/terms-and-conditions.html", owner.getResources().getString(R.string.label_terms_and_conditions));
    }
}
