/*
 * Fetches JSON text in the background from a URL and hands the result to a BaseFragment. Both
 * entry points take the URL as their first argument. onPostExecute passes the result, which may be
 * null, to the fragment's onDataLoaded.
 */
package com.galtenex.pricedekho.fragments;

import android.content.Context;

import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

public final class FragmentListLoader extends WebServiceTask {
	private BaseFragment fragment;

	public FragmentListLoader(BaseFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	protected Object request(String... params) {
		return fetchList(params);
	}

	@Override
	protected Object doInBackground(Object... params) {
		// The Object arguments are copied into a String array, and any element that is not a
		// String makes copyOf throw ArrayStoreException.
		return fetchList(java.util.Arrays.copyOf(params, params.length, String[].class));
	}

	private String fetchList(String... params) {
		String responseString = null;
		// If the task is cancelled or the argument list is null or empty, it returns null without
		// making a request. Only params[0] is used, and any further arguments are ignored.
		if (!isCancelled() && params != null && params.length > 0) {
			String url = params[0];
			System.out.println("List url is----" + url);
			responseString = Utils.fetchApiJson(url);
		}
		return responseString;
	}

	@Override
	protected void onPostExecute(Object result) {
		String response = (String) result;
		// The fragment is notified before super.onPostExecute, and it receives null when nothing
		// was fetched.
		fragment.onDataLoaded(response);
		super.onPostExecute(result);
	}
}
