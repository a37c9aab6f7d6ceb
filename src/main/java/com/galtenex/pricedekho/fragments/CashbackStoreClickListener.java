/*
 * Handles a tap on one store in the cashback section. It logs the store's name, its position and
 * the lowercased hot-offer type, then opens the offer list for a path made from the store's link
 * rewrite and that type.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.json.objects.Store;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

final class CashbackStoreClickListener implements View.OnClickListener {
    private OfferHomeFragment fragment;
    private Store store;
    /**
     * Zero-based position of the store in its section, counted by the loop that builds the
     * section, and sent as storeIndex.
     */
    private int index;

    CashbackStoreClickListener(OfferHomeFragment fragment, Store store, int index) {
        this.fragment = fragment;
        this.store = store;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        TrackerUtil.trackEvent("homeStoreClicked", Utils.toParamMap(new String[]{"pageType",
                this.fragment.activity.getScreenName(), "storeName", store.getStoreName(), "storeIndex", String
                .valueOf(index), "offerType", fragment.getResources().getString(R.string
                .text_offer_dekho_hot_offer).toLowerCase()}));
        // The rewrite and the type are joined with a plus. For example, rewrite "shop" and type
        // text "Abc" give "shop+abc".
        String url = store.getStoreLinkRewrite() + "+" + fragment.getResources().getString(R.string.text_offer_dekho_hot_offer).toLowerCase();
        Utils.openAllOffers(this.fragment.activity, url);
    }
}
