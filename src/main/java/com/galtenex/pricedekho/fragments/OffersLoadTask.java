/*
 * Web service task whose result handler turns a JSON offers response into banner views. It clears
 * the container, parses the string into an OffersListWrapper, and inflates one banner per
 * qualifying offer, each wired to an OfferClickListener that reads this task's host and activity
 * fields.
 */
package com.galtenex.pricedekho.fragments;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.wrappers.OffersListWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.Iterator;

final class OffersLoadTask extends WebServiceTask {
    /**
     * Package-visible so OfferClickListener can read the host product for tracking.
     */
    final ProductDetailFragment host;
    BaseActivity activity;
    private LinearLayout container;

    @Override
    protected final void onPostExecute(Object result) {
        String jsonResult = (String) result;
        if(jsonResult != null) {
            try {
                if(this.container != null) {
                    this.container.removeAllViews();
                }

                OffersListWrapper offersWrapper = Utils.parseJson(jsonResult, OffersListWrapper.class);
                // A null wrapper returns from inside the try, so the superclass onPostExecute is
                // not reached here, unlike the null-result and exception paths.
                if(offersWrapper == null) {
                    return;
                }

                Iterator offerIterator = offersWrapper.getOffers().iterator();

                while(offerIterator.hasNext()) {
                    Offer offer = (Offer)offerIterator.next();
                    // Offers whose cashback description is null or empty get no banner.
                    if(offer.getCashbackDesc() != null && !offer.getCashbackDesc().isEmpty()) {
                        View offerView = UiHelper.inflateOfferBanner(this.activity, activity.getLayoutInflater(), offer, new OfferClickListener(this, offer));
                        this.container.addView(offerView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        super.onPostExecute(jsonResult);
    }

    public OffersLoadTask(ProductDetailFragment host, Context context, LinearLayout container) {
        super(context);
        this.host = host;
        this.activity = (BaseActivity)context;
        this.container = container;
    }
}
