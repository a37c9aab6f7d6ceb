/*
 * Downloads a country configuration document in the background while a non-cancellable progress
 * dialog blocks the country-selection screen, then parses it and has that screen rebuild its
 * country list. The constructor shows the dialog at once, so creating the task commits the screen
 * to a wait that only onPostExecute ends. Both request and doInBackground go through the same
 * fetch, which reads the first string parameter as the address.
 */
package com.galtenex.pricedekho.activities;

import android.app.ProgressDialog;
import android.content.Context;

import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.json.wrappers.CountryConfigWrapper;
import com.galtenex.pricedekho.utils.CountryConfigUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

final class CountryConfigFetchTask extends WebServiceTask {
	private SelectCountryActivity activity;

	/**
	 * The dialog is stored on the activity so that onPostExecute can cancel it there later.
	 */
	public CountryConfigFetchTask(SelectCountryActivity activity, Context context) {
		super(context);
		this.activity = activity;
		activity.progressDialog = ProgressDialog.show(context, null,
				context.getResources().getString(R.string.loading_message));
		activity.progressDialog.setCanceledOnTouchOutside(false);
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
	}

	@Override
	protected Object request(String[] params) {
		return fetchCountryConfigJson(params);
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchCountryConfigJson((String[]) params);
	}

	private String fetchCountryConfigJson(String... params) {
		// Returns null when cancelled or when no address is given, for example an empty parameter
		// array; onPostExecute then has nothing to parse.
		if (!isCancelled() && params != null && params.length > 0) {
			return Utils.fetchUrlContent(params[0]);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		String json = (String) result;
		// The dialog is cancelled before parsing, so a parse failure still unblocks the screen.
		if (activity.progressDialog != null) {
			activity.progressDialog.cancel();
		}
		if (json != null) {
			try {
				CountryConfigWrapper wrapper = Utils.parseJson(json,
						CountryConfigWrapper.class);

				CountryConfigUtil util = new CountryConfigUtil(
						(PriceDekho) activity.getApplication(), wrapper);

				activity.countryConfigs = activity.parseCountryConfigs();
				activity.populateCountrySpinner();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(json);
	}

}
