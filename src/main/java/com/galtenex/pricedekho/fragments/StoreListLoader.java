/*
 * Background web request whose JSON array response is turned into FAQ rows, one for each element,
 * inside AccountFragment2's footerLayout.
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

final class StoreListLoader extends WebServiceTask {
	private AccountFragment2 owner;
	private BaseActivity activity;

	@Override
	protected final void onPostExecute(Object result) {
		String response = (String) result;
		// A null response leaves footerLayout as it was, and no rows are added.
		if (response != null) {
			try {
				if (owner.footerLayout != null) {
					// Existing rows are removed before parsing, so a response that is not a JSON
					// array leaves the footer empty.
					owner.footerLayout.removeAllViews();
				}
				JSONArray jsonArray = new JSONArray(response);
				int len = jsonArray.length();
				for (int i = 0; i < len; i++) {
					JSONObject jsonObj = jsonArray.getJSONObject(i);
					View faqItem = UiHelper.inflateFaqItem(activity, activity.getLayoutInflater(), jsonObj);
					// The null check is repeated for every item, so a missing layout skips the
					// adds without stopping the loop.
					if (owner.footerLayout != null) {
						owner.footerLayout.addView(faqItem);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The base class always receives the response, even when it is null.
		super.onPostExecute(response);
	}
	public StoreListLoader(AccountFragment2 owner, Context context) {
		super(context);
		this.owner = owner;
		// The context must be a BaseActivity, or this cast throws ClassCastException.
		this.activity = (BaseActivity) context;
	}
}
