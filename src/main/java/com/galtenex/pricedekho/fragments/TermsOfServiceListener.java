/*
 * Click handler that opens the terms page in the web-view screen under the terms-of-service title.
 * RedeemFragment attaches it to its terms-of-service text at the end of setup.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.Utils;

final class TermsOfServiceListener implements View.OnClickListener {
    private RedeemFragment owner;
    TermsOfServiceListener(RedeemFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Utils.openWebViewScreen(owner.activity, "http://www.catalog-site.example/terms-and-conditions.html", owner.activity.getResources().getString(R.string.terms_of_service));
    }
}
