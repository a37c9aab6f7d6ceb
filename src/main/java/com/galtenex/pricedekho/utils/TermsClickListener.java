/*
 * On a click, records an icon tap labelled "T&C" and opens the offer's terms page in the in-app
 * web view, titled with the localized terms-of-use string.
 */
package com.galtenex.pricedekho.utils;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Offer;

final class TermsClickListener implements View.OnClickListener {

    private BaseActivity activity;
    private Offer offer;

    TermsClickListener(BaseActivity activity, Offer offer) {
        this.activity = activity;
        this.offer = offer;
    }

    @Override
    public final void onClick(View view) {
        Utils.trackIconStoreClick(activity, offer, "T&C");
        // The store link rewrite is appended as the store_link_rewrite query value, which selects
        // the store whose terms are shown.
        Utils.openWebViewScreen(activity,
                "http://www.shopping-app.example/offer/offerTermsCondition?store_link_rewrite="
                + offer.getStoreLinkRewrite(), activity.getResources().getString(
                R.string.text_terms_of_use));
    }
}
