/*
 * Loads a JSON array of items for an ActivityLogFragment and puts one inflated view per element
 * into its storeContainer after clearing it. The container is checked for null before each use, so
 * without it the response is only parsed.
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

final class ViewListLoadTask extends WebServiceTask {
	
	private ActivityLogFragment fragment;
	private BaseActivity activity;

	@Override
	protected void onPostExecute(Object result) {
		String jsonString = (String) result;
		if (jsonString != null) {
			try {
				if (fragment.storeContainer != null) {
					fragment.storeContainer.removeAllViews();
				}
				
				JSONArray rootArray = new JSONArray(jsonString);
				
				for (int i=0; i<rootArray.length(); i++) {
					JSONObject jsonObject = rootArray.getJSONObject(i);
					View view = UiHelper.inflateFaqItem(activity, activity.getLayoutInflater(), jsonObject);
					if (fragment.storeContainer != null) {
						fragment.storeContainer.addView(view);
					}
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(jsonString);
	}
	
	public ViewListLoadTask(ActivityLogFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
		// The context must be a BaseActivity; any other context makes this cast throw
		// ClassCastException.
		this.activity = (BaseActivity) context;
	}

}
