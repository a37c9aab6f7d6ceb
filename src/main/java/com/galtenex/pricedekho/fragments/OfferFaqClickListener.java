/*
 * Click handler for the offers footer: it opens the offer FAQ page in the app's web view screen,
 * titled with the myaccount_offers_faq string from the activity's resources.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.utils.Utils;

final class OfferFaqClickListener implements View.OnClickListener {
    private BaseActivity activity;

    OfferFaqClickListener(AccountFragment accountFragment, BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Utils.openWebViewScreen(activity, "http://www.shopping-site.example/offer-faq.html", activity.getResources().getString(R.string.myaccount_offers_faq));
    }
}
