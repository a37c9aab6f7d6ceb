/*
 * Fetches the app configuration through the splash activity in the background. On a non-null
 * result it parses the configuration and saves its detail page regex to default shared
 * preferences. It shows no dialog and does not navigate. Exceptions from parsing are printed and
 * swallowed, which also skips super.onPostExecute.
 */
package com.galtenex.pricedekho.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.json.wrappers.AppConfigWrapper;
import com.galtenex.pricedekho.utils.ConfigUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

final class SplashAppConfigTask extends WebServiceTask {
	private SplashScreenActivity activity;

	public SplashAppConfigTask(SplashScreenActivity activity, Context context) {
		super(context);
		this.activity = activity;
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
			}
			// Reached for null results as well, but not when parsing or saving throws.
			super.onPostExecute(json);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
