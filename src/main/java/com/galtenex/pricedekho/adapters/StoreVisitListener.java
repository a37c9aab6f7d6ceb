/*
 * Handles a tap on an offer cell's store row: it logs a store click with the store name and -1,
 * then opens the all-offers listing for that store's link rewrite.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.Utils;

final class StoreVisitListener implements View.OnClickListener {
    private OfferGridAdapter adapter;
    private Offer offer;

    StoreVisitListener(final OfferGridAdapter offerGridAdapter, final Offer offer) {
        this.adapter = offerGridAdapter;
        this.offer = offer;
    }

    @Override
    public void onClick(final View v) {
        Utils.trackStoreClick(this.adapter.activity, offer.getStoreName(), -1);
        Utils.openAllOffers(this.adapter.activity, offer.getStoreLinkRewrite());
    }
}
