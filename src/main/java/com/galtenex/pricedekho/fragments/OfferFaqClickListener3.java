/*
 * Opens the offer FAQ page through Utils.openWebViewScreen on the stored activity, with the
 * title_faqs string as the screen title.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.utils.Utils;

final class OfferFaqClickListener3 implements View.OnClickListener {
    private BaseActivity activity;

    OfferFaqClickListener3(AccountFragment2 fragment, BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Utils.openWebViewScreen(activity, "http://www.shop-compare.example/offer-faq.html", activity.getResources().getString(
                R.string.title_faqs));
    }
}
