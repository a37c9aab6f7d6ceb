/*
 * Handles taps on a store in the home screen's top-offers-by-store widget. It builds an all-offers
 * slug from the store's link rewrite and the store filter string, opens that listing and tracks
 * the widget click with the store's name.
 */
package com.galtenex.pricedekho.fragments;

import android.view.View;

import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.json.objects.Store;
import com.galtenex.pricedekho.utils.Utils;

final class StoreOfferClickListener implements View.OnClickListener{
    private HomeFragment owner;
    private Store store;
 /**Class initiated when a store of top offers is clicked*/
    StoreOfferClickListener(HomeFragment mHomeFragment,Store mStore) {
          owner = mHomeFragment;
          store = mStore;
    }

    @Override
    public void onClick(View v) {
      String mAllOffersSlug = store.getStoreLinkRewrite();
      String mFilter = owner.getResources().getString(R.string.filter_store);
      // The filter is lowercased and joined with a plus sign. For example, link rewrite abc and a
      // filter string Store give abc+store.
      mAllOffersSlug = mAllOffersSlug+"+"+mFilter.toLowerCase();
      Utils.openAllOffers(owner.activity, mAllOffersSlug);
      Utils.trackHomeWidgets(owner.activity,"Top Offers By Stores","Top Offers By Stores", store.getName());
    }
    
}
