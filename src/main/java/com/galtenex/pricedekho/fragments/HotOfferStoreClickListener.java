/*
 * Handles taps on a single offer in the hot-offers list by opening the all-offers screen for that
 * offer's store, which it finds through the offer's store link rewrite.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.Utils;

final class HotOfferStoreClickListener implements View.OnClickListener {
    private HotOffersFragment fragment;
    private Offer offer;

    HotOfferStoreClickListener(HotOffersFragment fragment, Offer offer) {
        this.fragment = fragment;
        this.offer = offer;
    }

    @Override
    public void onClick(View v) {
        Utils.openAllOffers(fragment.activity, offer.getStoreLinkRewrite());
    }
}
