/*
 * Handles taps on a hot-offers category's all-offers button by opening the all-offers screen in
 * the fragment's activity, using the link rewrite of the category held by the wrapper it was built
 * with.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.json.wrappers.HotOffersWrapper;
import com.galtenex.pricedekho.utils.Utils;

final class HotOfferCategoryClickListener implements View.OnClickListener {
    private HotOffersFragment fragment;
    private HotOffersWrapper wrapper;

    HotOfferCategoryClickListener(HotOffersFragment fragment, HotOffersWrapper wrapper) {
        this.fragment = fragment;
        this.wrapper = wrapper;
    }

    @Override
    public void onClick(View v) {
        Utils.openAllOffers(fragment.activity, wrapper.getCategory().getLinkRewrite());
    }
}
