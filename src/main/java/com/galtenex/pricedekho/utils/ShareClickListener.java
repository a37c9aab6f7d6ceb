/*
 * On a click, records an icon tap labelled "Share" and then passes the offer's landing URL,
 * together with a localized message string, to UiHelper.shareText.
 */
package com.galtenex.pricedekho.utils;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Offer;

final class ShareClickListener implements View.OnClickListener {

    private BaseActivity activity;
    private Offer offer;

    ShareClickListener(BaseActivity activity, Offer offer) {
        this.activity = activity;
        this.offer = offer;
    }

    @Override
    public final void onClick(View v) {
        Utils.trackIconStoreClick(activity, offer, "Share");
        // share the offer link
        UiHelper.shareText(activity, offer.getLandingUrl(), activity.getResources()
                .getString(R.string.text_offer_message));
    }
}
