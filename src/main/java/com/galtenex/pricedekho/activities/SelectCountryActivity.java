package com.galtenex.pricedekho.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fonts.typeface.util.TypefaceApplier;
import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.R;
import com.galtenex.pricedekho.adapters.RobotoSpinnerAdapter;
import com.galtenex.pricedekho.constants.TitleIcon;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.CountryConfig;
import com.galtenex.pricedekho.utils.CountryConfigUtil;
import com.galtenex.pricedekho.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Country picker of the cart flavour. The stored countries show at once, the country config fetch
 * refills them, and the chosen country's config is loaded before home opens.
 */
public class SelectCountryActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

	ProgressDialog progressDialog;
	List<CountryConfig> countryConfigs;
	CountryConfig selectedCountry;
	private Spinner countrySpinner;

	public SelectCountryActivity() {
		super("SelectCountry", TitleIcon.TITLE_LOGO, false);
	}

	@Override
	protected final void configureActionBar(ActionBar actionBar) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (PriceDekho) getApplication();
		setContentView(R.layout.activity_select_country);
		TypefaceApplier.apply(this, (TextView) findViewById(R.id.select_country_title));
		TextView selectButton = (TextView) findViewById(R.id.select_country_button);
		TypefaceApplier.apply(this, selectButton);
		selectButton.setOnClickListener(new CountrySelectClickListener(this));
		countrySpinner = (Spinner) findViewById(R.id.country_spinner);
		countryConfigs = parseCountryConfigs();
		populateCountrySpinner();
		new CountryConfigFetchTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {
				"https://api.compare-deals.example/WebService/GetCountryConfig?" + Utils.buildApiParams(getScreenName(), null,
						AppConfig.getInstance(), "countryVersion", CountryConfigUtil.getCountryVersion(app))});
	}

	final List<CountryConfig> parseCountryConfigs() {
		return dbService.getCountryConfigs("SELECT * FROM COUNTRY WHERE ACTIVE = 1");
	}

	/**
	 * Lists the country names, with the current country selected when it is among them.
	 */
	final void populateCountrySpinner() {
		List<String> names = new ArrayList<String>();
		int current = 0;
		for (CountryConfig country : countryConfigs) {
			if (country.getIsoCode() != null && country.getIsoCode().equalsIgnoreCase(AppConfig.getInstance().getCountryCode())) {
				current = names.size();
			}
			names.add(country.getName());
		}
		countrySpinner.setAdapter(new RobotoSpinnerAdapter(this, android.R.layout.simple_spinner_item, names));
		countrySpinner.setOnItemSelectedListener(this);
		if (!names.isEmpty()) {
			countrySpinner.setSelection(current);
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		selectedCountry = countryConfigs.get(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		selectedCountry = null;
	}

	/**
	 * Posts the device's config parameters, now carrying the chosen country, and returns the
	 * answer. Runs on the task's worker thread.
	 */
	final String loadAppConfigJson() {
		return Utils.postApiForm("https://api.compare-deals.example/WebService/GetAppConfig",
				AppConfig.getInstance().toNameValuePair());
	}

	/**
	 * Loads the chosen country's config; SelectCountryAppConfigTask opens home when it arrives.
	 */
	final void openHome() {
		new SelectCountryAppConfigTask(this, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
