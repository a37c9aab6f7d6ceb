/*
 * Runs a background web request and fills the fragment's offers container with one inflated FAQ
 * item per element of the JSON array it gets back. On completion the container is cleared first,
 * so a repeated load replaces the rows rather than adding to them. A null result leaves the
 * container untouched.
 */
package com.galtenex.pricedekho.fragments;

import android.content.Context;
import android.view.View;

import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OffersLoadTask2 extends WebServiceTask<String, Void, String> {
    private BaseActivity activity;
    private RedeemFragment owner;
    public OffersLoadTask2(RedeemFragment owner, Context context) {
        super(context);
        this.owner = owner;
        activity = (BaseActivity) context;
    }
    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            try {
                // The container is read through the owner at each use and can be null before the
                // fragment's views are set up, so both uses check it.
                if (owner.offersContainer != null) {
                    owner.offersContainer.removeAllViews();
                }
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    View offerItem = UiHelper.inflateFaqItem(activity, activity.getLayoutInflater(), jsonObject);
                    if (owner.offersContainer != null) {
                        owner.offersContainer.addView(offerItem);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onPostExecute(result);
    }
}
