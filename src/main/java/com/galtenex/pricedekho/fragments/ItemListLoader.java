/*
 * Background web request whose JSON array response is turned into FAQ rows, one for each array
 * element, inside MyAccountFragment's ordersContainer.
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

final class ItemListLoader extends WebServiceTask {
	private MyAccountFragment account;
	private BaseActivity activity;

	@Override
	protected final void onPostExecute(Object result) {
		String response = (String) result;
		// A null response leaves the container exactly as it was.
		if (response != null) {
			try {
				if (account.ordersContainer != null) {
					// The container is cleared before the response is parsed, so a malformed
					// response leaves it empty rather than showing stale rows.
					account.ordersContainer.removeAllViews();
				}
				JSONArray jsonArray = new JSONArray(response);
				int len = jsonArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);

					View faqItem = UiHelper.inflateFaqItem(activity, activity.getLayoutInflater(), jsonObj);
					
					// The null check is repeated for every item, so a missing container only skips
					// the adds; parsing still runs to the end.
					if (account.ordersContainer != null) {
						account.ordersContainer.addView(faqItem);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The base class's onPostExecute receives the response in every case, including null.
		super.onPostExecute(response);
	}
	public ItemListLoader(MyAccountFragment account, Context context) {
		super(context);
		this.account = account;
		// The context must be a BaseActivity; any other context throws ClassCastException at this
		// cast.
		this.activity = (BaseActivity) context;
	}
}
