/*
 * Fills the offers list footer with FAQ entries. When the request finishes, the given container is
 * cleared and one inflated item is added per element of the JSON array, using the fragment's
 * activity.
 */
package com.galtenex.pricedekho.fragments;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FooterLoadTask extends WebServiceTask {
	
	private OffersFragment fragment;
	private LinearLayout container;

	@Override
	protected void onPostExecute(Object result) {
		String jsonString = (String) result;
		if (jsonString != null) {
			try {
				// The container is cleared before parsing, so a malformed response leaves it empty
				// instead of keeping old entries.
				container.removeAllViews();
				
				JSONArray rootArray = new JSONArray(jsonString);
				
				for (int i=0; i<rootArray.length(); i++) {
					JSONObject jsonObject = rootArray.getJSONObject(i);
					View view = UiHelper.inflateFaqItem(fragment.activity, fragment.activity.getLayoutInflater(), jsonObject);
					container.addView(view);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// The base class is notified even when the response is null or fails to parse.
		super.onPostExecute(jsonString);
	}
	
	public FooterLoadTask(OffersFragment fragment, Context context, LinearLayout container) {
		super(context);
		this.fragment = fragment;
		this.container = container;
	}

}
