/*
 * Opens the offer behind a whole grid cell when it is tapped, passing the owning adapter's
 * activity and an empty string as the third argument of UiHelper.openOffer.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.UiHelper;

final class OpenOfferListener implements View.OnClickListener {
    private OfferGridAdapter adapter;
    private Offer offer;

    OpenOfferListener(final OfferGridAdapter offerGridAdapter, final Offer offer) {
        this.adapter = offerGridAdapter;
        this.offer = offer;
    }

    @Override
    public void onClick(final View v) {
        UiHelper.openOffer(this.adapter.activity, this.offer, "");
    }
}
