/*
 * Handles a tap on an offer banner by logging a bannerClicked event with the screen name, offer
 * title, store name and landing URL, then opening the offer through UiHelper with an empty last
 * argument.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

final class OfferClickListener2
        implements View.OnClickListener {
    private OfferPagerAdapter adapter;
    private Offer offer;

    OfferClickListener2(OfferPagerAdapter adapter, Offer offer) {
        this.adapter = adapter;
        this.offer = offer;
    }

    @Override
    public final void onClick(View view) {
        // The array alternates keys and values, so each key must stay directly before its value.
        TrackerUtil.trackEvent("bannerClicked", Utils.toParamMap(new String[]{"pageType",
                this.adapter.activity.getScreenName(), "offerTitle", this.offer.getTitle(), "storeName", this.offer.getStoreName(), "recomUrl", this.offer.getLandingUrl()}));
        UiHelper.openOffer(this.adapter.activity, this.offer, "");
    }
}
