/*
 * Click handler that opens the offer FAQ page in the app's web-view screen. The page title comes
 * from a string resource read through the stored activity.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.utils.Utils;

final class OfferFaqClickListener2 implements View.OnClickListener {
    private BaseActivity activity;

    OfferFaqClickListener2(RedeemFragment owner, BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Utils.openWebViewScreen(activity, "http://www.catalog-site.example/offer-faq.html", activity.getResources().getString(R.string.all_offers_faqs));

    }
}
