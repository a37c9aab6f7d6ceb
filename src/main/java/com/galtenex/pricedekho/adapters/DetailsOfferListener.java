/*
 * Click handler for an offer cell's details button; it opens the detail screen for the one offer
 * captured when the cell was bound, using the owning grid adapter's activity.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.Utils;

final class DetailsOfferListener implements View.OnClickListener {
    private OfferGridAdapter adapter;
    private Offer offer;

    DetailsOfferListener(final OfferGridAdapter offerGridAdapter, final Offer offer) {
        this.adapter = offerGridAdapter;
        this.offer = offer;
    }

    @Override
    public void onClick(final View v) {
        Utils.openOfferDetail(this.adapter.activity, this.offer);
    }
}
