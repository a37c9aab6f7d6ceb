/*
 * Runs a web request for the store filter options and, when text comes back, parses it as a
 * FilterRequestWrapper into the owning StoreOffersFragment's filterWrapper before the base
 * post-execute step runs.
 */
package com.galtenex.pricedekho.fragments;

import android.content.Context;

import com.galtenex.pricedekho.json.wrappers.FilterRequestWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

final class FilterListTask extends WebServiceTask {

	private StoreOffersFragment owner;

	public FilterListTask(StoreOffersFragment owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onPostExecute(Object result) {
		String json = (String) result;
		// A null result leaves filterWrapper unchanged.
		if (json != null) {
			this.owner.filterWrapper = (FilterRequestWrapper) Utils.parseJson(
					json, FilterRequestWrapper.class);
		}
		super.onPostExecute(json);
	}
}
