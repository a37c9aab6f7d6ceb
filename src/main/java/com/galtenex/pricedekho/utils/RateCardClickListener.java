/*
 * On a click, records an icon tap labelled "Rate Card" for the offer and then opens that offer's
 * rate card; tracking runs before navigation.
 */
package com.galtenex.pricedekho.utils;

import android.view.View;

import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Offer;

final class RateCardClickListener implements View.OnClickListener {

    private BaseActivity activity;
    private Offer offer;

    RateCardClickListener(BaseActivity activity, Offer offer) {
        this.activity = activity;
        this.offer = offer;
    }

    @Override
    public final void onClick(View view) {
        Utils.trackIconStoreClick(activity, offer, "Rate Card");
        Utils.openStoreRateCard(activity, offer);

    }
}
