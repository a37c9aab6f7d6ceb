/*
 * Handles a tap on the view-all link of the coupon stores section. It logs a store-click event for
 * all stores and opens the all-store offer list for the coupons offer type.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

final class AllCouponsClickListener implements View.OnClickListener {
    private OfferHomeFragment fragment;

    AllCouponsClickListener(OfferHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // storeIndex -1 stands for the whole list. The logged offer type keeps the resource
        // string's casing, while the value passed to openAllStoreOffers is lowercased.
        TrackerUtil.trackEvent("homeStoreClicked", Utils.toParamMap(new String[]{"pageType",
                this.fragment.activity.getScreenName(), "storeName", "AllStores", "storeIndex", String
                .valueOf(-1), "offerType", fragment.getResources().getString(R.string
                .text_offer_dekho_coupons)}));
        Utils.openAllStoreOffers(this.fragment.activity, fragment.getResources().getString(R.string.text_offer_dekho_coupons).toLowerCase());
    }
}
