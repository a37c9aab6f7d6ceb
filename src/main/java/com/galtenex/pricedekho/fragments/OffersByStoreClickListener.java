/*
 * Opens the screen listing all store offers, passing the offers-by-store string in lower case,
 * when the cashback section's show-all link is tapped. It then records the tap under the same
 * widget name with the label's text.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.Utils;

final class OffersByStoreClickListener implements View.OnClickListener {
    private HomeFragment fragment;
    private TextView label;

    OffersByStoreClickListener(HomeFragment fragment, TextView label) {
        this.fragment = fragment;
        this.label = label;
    }

    @Override
    public final void onClick(View v) {
        Utils.openAllStoreOffers(fragment.activity, fragment.getResources().getString(R.string.offers_by_storeTextOnly).toLowerCase());
        Utils.trackHomeWidgets(fragment.activity, "Top Offers By Stores",
                "Top Offers By Stores", label.getText().toString());
    }
}
