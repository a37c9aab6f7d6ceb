/*
 * Fetches the offer FAQ list for AccountFragment in the background through WebServiceTask. On the
 * main thread it turns each JSON object of the returned array into an item view with
 * UiHelper.inflateFaqItem and adds it to the fragment's offersContainer.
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

final class JsonItemsLoadTask extends WebServiceTask<String, Void, String> {
    private AccountFragment accountFragment;
    private BaseActivity activity;

    @Override
    protected void onPostExecute(String result) {
        // A null result leaves the container as it is. A non-null result clears the container
        // before parsing, so a body that is not a JSON array leaves the list empty after the
        // exception is printed.
        if (result != null) {
            try {
                if (accountFragment.offersContainer != null) {
                    accountFragment.offersContainer.removeAllViews();
                }
                JSONArray responseJson = new JSONArray(result);
                // Items are added in array order. An empty array "[]" leaves the container empty.
                for(int i = 0; i < responseJson.length(); i++) {
                    JSONObject item = responseJson.getJSONObject(i);
                    View itemView = UiHelper.inflateFaqItem(activity, activity.getLayoutInflater(), item);
                    if (accountFragment.offersContainer != null) {
                        accountFragment.offersContainer.addView(itemView);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The base class handling runs last, after the items are added, whether or not the parse
        // succeeded.
        super.onPostExecute(result);
    }

    public JsonItemsLoadTask(AccountFragment accountFragment, Context context) {
        super(context);
        this.accountFragment = accountFragment;
        // The context must be a BaseActivity, since its layout inflater is used for the items; the
        // cast throws ClassCastException otherwise.
        this.activity = (BaseActivity) context;
    }
}
