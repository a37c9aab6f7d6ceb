/*
 * Background web request for the filter options of a product listing: when a response arrives, it
 * parses the JSON into a FilterRequestWrapper and stores it on the owning ProductListFragment,
 * which passes it to the filter screen.
 */
package com.galtenex.pricedekho.fragments;

import android.content.Context;

import com.galtenex.pricedekho.json.wrappers.FilterRequestWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

final class FilterLoadTask extends WebServiceTask {

	private ProductListFragment fragment;

	public FilterLoadTask(ProductListFragment fragment, Context context){
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String response = (String) result;
		if (null != response){
			fragment.filterWrapper = Utils.parseJson(response, FilterRequestWrapper.class);
		}
		super.onPostExecute(response);
	}
}
