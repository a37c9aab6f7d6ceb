/*
 * Fetches the offer filter list for an OffersFragment and, when it finishes, stores the parsed
 * FilterRequestWrapper in fragment.filters. OffersFragment later passes that value on to the
 * filters screen. A null response leaves the existing filters in place.
 */
package com.galtenex.pricedekho.fragments;

import android.content.Context;

import com.galtenex.pricedekho.json.wrappers.FilterRequestWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

final class FilterLoadTask2 extends WebServiceTask {
	
	private OffersFragment fragment;
	
	@Override
	protected void onPostExecute(Object result) {
		String jsonString = (String) result;
		if (jsonString != null) {
			fragment.filters = Utils.parseJson(jsonString, FilterRequestWrapper.class);
		}
		super.onPostExecute(jsonString);
	}
	
	public FilterLoadTask2(OffersFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

}
