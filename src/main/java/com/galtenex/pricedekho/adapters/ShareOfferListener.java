/*
 * Handles the share button of an offer cell. It logs a Share icon event for the offer, then shares
 * the offer's landing URL together with the share-offer text from string resources.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.Utils;

final class ShareOfferListener implements View.OnClickListener {
    private OfferGridAdapter adapter;
    private Offer offer;

    ShareOfferListener(final OfferGridAdapter offerGridAdapter, final Offer offer) {
        this.adapter = offerGridAdapter;
        this.offer = offer;
    }

    @Override
    public void onClick(final View v) {
        Utils.trackIconOfferClick(this.adapter.activity, offer, "Share");
        UiHelper.shareText(this.adapter.activity, offer.getLandingUrl(),
                this.adapter.activity.getResources().getString(R.string.txt_share_offer));
    }
}
