/*
 * Fills the activity's loading layout with FAQ item views built from a JSON array response, one
 * view per array element in array order. Only onPostExecute is overridden here, so the fetching
 * comes from WebServiceTask.
 */
package com.galtenex.pricedekho.activities;

import android.content.Context;
import android.view.View;

import com.galtenex.pricedekho.utils.UiHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class PriceCartLoadTask extends WebServiceTask {
	private MyAccountPriceCartActivity activity;
	private BaseActivity baseActivity;

	public PriceCartLoadTask(MyAccountPriceCartActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
		// The context is cast to BaseActivity, so passing any other Context throws
		// ClassCastException during construction.
		this.baseActivity = (BaseActivity) context;
	}

	@Override
	protected void onPostExecute(Object result) {
		String response = (String) result;
		if (response != null) {
			try {
				// Old views are removed before parsing, so a malformed response leaves the layout
				// empty rather than stale.
				if(activity.loadingLayout != null){
					activity.loadingLayout.removeAllViews();
				}
				JSONArray jsonArray = new JSONArray(response);
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					View faqItem = UiHelper.inflateFaqItem(baseActivity,
							baseActivity.getLayoutInflater(), jsonObject);
					// Checked again on each element because the layout may be absent; the items
					// are then built but not shown.
					if (activity.loadingLayout != null) {
						activity.loadingLayout.addView(faqItem);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		super.onPostExecute(result);

	}

}
