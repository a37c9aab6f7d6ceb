/*
 * Loads the app configuration through the country-selection activity in the background, behind a
 * non-cancellable progress dialog. It then parses the result, stores the detail page regex in
 * default shared preferences, applies the app language and opens the home screen. The dialog is
 * created when the task is constructed and cancelled in the finally block on every path, so errors
 * and null results still release the screen. Exceptions are printed and swallowed; one thrown
 * before openHome leaves the user on the country screen.
 */
package com.galtenex.pricedekho.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.json.wrappers.AppConfigWrapper;
import com.galtenex.pricedekho.utils.ConfigUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

final class SelectCountryAppConfigTask extends WebServiceTask {

	private SelectCountryActivity activity;

	public SelectCountryAppConfigTask(SelectCountryActivity activity,
			Context context) {
		super(context);
		this.activity = activity;
		activity.progressDialog = ProgressDialog.show(context, null, context
				.getResources().getString(R.string.loading_message));
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	@Override
	protected Object request(String[] params) {
		return fetchAppConfigJson();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return fetchAppConfigJson();
	}

	private String fetchAppConfigJson() {
		if (!isCancelled()) {
			return activity.loadAppConfigJson();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		String json = (String) result;
		try {
			if (json != null) {
				AppConfigWrapper wrapper = Utils.parseJson(json,
						AppConfigWrapper.class);

				ConfigUtil util = new ConfigUtil(
						(PriceDekho) activity.getApplication(), wrapper);
				SharedPreferences sharedPrefs = PreferenceManager
						.getDefaultSharedPreferences(activity.app
								.getBaseContext());
				Utils.putStringPref(sharedPrefs, "detailPageRegex",
						wrapper.getDetailPageRegex());

				// The dialog is cancelled before applyLanguage and openHome; the finally block
				// repeats this for the paths that skip it.
				if (activity.progressDialog != null) {
					activity.progressDialog.cancel();
				}
				activity.app.applyLanguage();
				Utils.openHome(activity);
			}
			// Runs for null results too, but is skipped when parsing or setup throws.
			super.onPostExecute(json);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (activity.progressDialog != null) {
				activity.progressDialog.cancel();
			}
		}
	}

}
