/*
 * Applies a country configuration received as a CountryConfigWrapper. The constructor stores the
 * wrapper's country version in the default shared preferences. When the wrapper carries change
 * lists, it also replays inserts, updates and deletes on the COUNTRY table. A null wrapper does
 * nothing, and changes are applied only when the version is non-empty. The static getter and
 * setter read and write the same preference key.
 */
package com.galtenex.pricedekho.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.json.objects.CountryConfig;
import com.galtenex.pricedekho.json.wrappers.CountryConfigWrapper;
import com.galtenex.pricedekho.json.wrappers.CountryConfigWrapper.CountryChanges;
import com.galtenex.pricedekho.services.DatabaseHandler;

public class CountryConfigUtil {

	private PriceDekho app;
	private DatabaseHandler database;
	private CountryConfigWrapper wrapper;

	public CountryConfigUtil(PriceDekho app, CountryConfigWrapper config) {
            this.app = app;
            this.wrapper = config;

            if (this.wrapper != null) {
                this.database = app.getDatabase();

                // Save country version
                String cc_version = this.wrapper.getCountryVersion();
                // The version is saved before the changes run, so if applying them throws, the
                // preference already holds the new version.
                if ((cc_version != null) && !(cc_version.isEmpty())) {
                    setCountryVersion(app, cc_version);

                    if (this.wrapper.getCountryChanges() != null) {
                        applyCountryChanges(this.wrapper.getCountryChanges());
                    }
                }
            }
	}

	/**
	 * Lists are null-checked and applied in insert, update, delete order. Each inserted or updated
	 * country takes two statements: the formatted write for most columns, then BASE_WEBVIEW_URL
	 * through execute with bound arguments.
	 */
	private void applyCountryChanges(CountryChanges changes) {

        if (changes != null) {
            if (changes.getInsert() != null) {
                for (CountryConfig country : changes.getInsert()) {
                    String query = Utils.formatSql("INSERT INTO COUNTRY(ID_COUNTRY, NAME, ISO_CODE, CONTINENT, CURRENCY, CALL_PREFIX, ACTIVE, VC_VERSION, LANG_VERSION, API_BASE_URL, IMAGE_BASE_URL) VALUES (%d, '%s', '%s', '%s', '%s', %d, %d, '%s', '%s', '%s', '%s')",
                            country.getId(), country.getName(), country.getIsoCode(), country.getContinent(), country.getCurrency(), country.getCallPrefix(), country.getActive(),
                            country.getVcVersion(), country.getLangVersion(), country.getApiBaseUrl(), country.getImageBaseUrl());
                    database.execute(query);
                    // Runs after the row write so it targets a row that already exists. The URL is
                    // passed as a bound argument instead of inside the formatted string.
                    database.execute("UPDATE COUNTRY SET BASE_WEBVIEW_URL = ? WHERE ID_COUNTRY = ?", new Object[] {country.getBaseWebViewURL(), country.getId()});
                }
            }

            if (changes.getUpdate() != null) {
                for (CountryConfig country : changes.getUpdate()) {
                    String query = Utils.formatSql("UPDATE COUNTRY SET NAME = '%s', ISO_CODE = '%s', CONTINENT = '%s', CURRENCY = '%s', CALL_PREFIX = %d, ACTIVE = %d, " +
                    		"VC_VERSION = '%s', LANG_VERSION = '%s', API_BASE_URL = '%s', IMAGE_BASE_URL = '%s' " +
                    		"WHERE ID_COUNTRY = %d ",
                            country.getName(), country.getIsoCode(), country.getContinent(), country.getCurrency(), country.getCallPrefix(), country.getActive(),
                            country.getVcVersion(), country.getLangVersion(), country.getApiBaseUrl(), country.getImageBaseUrl(), country.getId());
                    database.execute(query);
                    database.execute("UPDATE COUNTRY SET BASE_WEBVIEW_URL = ? WHERE ID_COUNTRY = ?", new Object[] {country.getBaseWebViewURL(), country.getId()});
                }
            }

            if (changes.getDelete() != null) {
                // Delete ids arrive as strings and are compared with ID_COUNTRY inside quotes.
                for (String country: changes.getDelete()) {
                    String query = Utils.formatSql("DELETE FROM COUNTRY WHERE ID_COUNTRY = '%s'", country);
                    database.execute(query);
                }
            }
        }
	}

    // Persists the new country version in the default shared preferences
    public static void setCountryVersion(PriceDekho app, String version) {
        SharedPreferences.Editor editor = PreferenceManager
                .getDefaultSharedPreferences(app.getBaseContext()).edit();
        // commit() writes synchronously, and its boolean result is not checked.
        editor.putString("countryVersion", version).commit();
    }

    // Returns the last saved country version.
    public static String getCountryVersion(PriceDekho app) {
        // Falls back to an empty string when nothing has been stored.
        return PreferenceManager.getDefaultSharedPreferences(
                app.getBaseContext()).getString("countryVersion", "");
    }
	
}
