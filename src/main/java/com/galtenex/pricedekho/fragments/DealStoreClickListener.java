/*
 * Handles a tap on one store in the deal section. It logs the store's name, position and the
 * lowercased deals type, then opens the offer list for the store's rewrite joined with that type.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.json.objects.Store;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

final class DealStoreClickListener implements View.OnClickListener {
    private OfferHomeFragment fragment;
    private Store store;
    /**
     * Zero-based position of the store in the deal section, sent as storeIndex.
     */
    private int index;

    DealStoreClickListener(OfferHomeFragment fragment, Store store, int index) {
        this.fragment = fragment;
        this.store = store;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        TrackerUtil.trackEvent("homeStoreClicked", Utils.toParamMap(new String[]{"pageType",
                this.fragment.activity.getScreenName(), "storeName", this.store.getStoreName(), "storeIndex",
                String.valueOf(this.index), "offerType", this.fragment.getResources()
                .getString(R.string.text_offer_dekho_deals).toLowerCase()}));
        // A plus joins the two parts. For example, rewrite "shop" and type text "Abc" give
        // "shop+abc".
        String url = store.getStoreLinkRewrite() + "+" + fragment.getResources().getString(R.string.text_offer_dekho_deals).toLowerCase();
        Utils.openAllOffers(this.fragment.activity, url);
    }
}
