/*
 * Fetches the home screen's offer-tab data in the background and stores the parsed result on the
 * home fragment. When parsing gives a non-null wrapper, it asks the fragment to render cashback
 * stores and then offer categories.
 */
package com.galtenex.pricedekho.fragments;

import android.content.Context;

import com.galtenex.pricedekho.json.wrappers.HomePageOfferTabWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

final class HomePageOfferTabTask extends WebServiceTask {
    private HomeFragment mHomeFragment;
    
    public HomePageOfferTabTask(HomeFragment homeFragment, Context context) {
        super(context);
        mHomeFragment = homeFragment;
    }

    @Override
    protected void onPostExecute(Object result) {
        String response = (String)result;

        if (response != null) {
            try {
                // The result is written straight into the fragment's field, and the two show
                // methods are then called with no arguments.
                mHomeFragment.offerTabWrapper = Utils.parseJson(response, HomePageOfferTabWrapper.class);
                // A null parse result skips rendering, and any exception from parsing or rendering
                // is caught and printed.
                if (mHomeFragment.offerTabWrapper != null) {
                    mHomeFragment.showCashbackStores();
                    mHomeFragment.showOfferCategories();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onPostExecute(result);
    }
}
