/*
 * Click handler on one offer banner built by OffersLoadTask: it opens the offer through UiHelper
 * with an empty third argument, then records an offer-widget tracking event with the host
 * product's name and category and the offer title.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;

final class OfferClickListener implements View.OnClickListener {
    private OffersLoadTask task;
    private Offer offer;

    OfferClickListener(OffersLoadTask task, Offer offer) {
        this.task = task;
        this.offer = offer;
    }

    @Override
    public final void onClick(View view) {
        UiHelper.openOffer(this.task.activity, this.offer, "");
        Utils.trackOfferWidget(this.task.activity, this.task.host.product.getName(), this.task.host.product.getCategoryName(), this.offer.getTitle());
    }
}
