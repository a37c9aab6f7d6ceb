/*
 * Application subclass holding app-wide state: the database handler, the stored AppConfig, the
 * current CountryConfig and the push registration id. onCreate runs a fixed sequence: static
 * instance, database, screen density bucket, tracking, session counter and push registration
 * check. It then calls initConfig, followed by the language and country setup, which need the
 * loaded config. initConfig inserts a first config row when none exists, and on every start
 * refreshes the registration id, app version and user email before saving. setCountry and
 * resetData let callers switch country later.
 */
package com.galtenex.pricedekho;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.DatabaseUtils;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.WindowManager;

import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.CountryConfig;
import com.galtenex.pricedekho.json.objects.Language;
import com.galtenex.pricedekho.services.DatabaseHandler;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.google.android.gcm.GCMRegistrar;

public class PriceDekho extends Application {
	
	public static PriceDekho instance;
	private DatabaseHandler database;
	private CountryConfig countryConfig;
	private AppConfig appConfig;
	private String densityBucket;
	

    @Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first so other code can reach the application through the static field.
		instance = this;
		database = DatabaseHandler.getInstance(getApplicationContext());
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		if (windowManager != null) {
			DisplayMetrics metrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);
			int w = metrics.widthPixels;
			int density = metrics.densityDpi;
			// Only exact bucket values match. For example, 480 dpi matches DENSITY_XXHIGH and
			// gives "xxhdpi", while an in-between value such as 420 falls to the default "hdpi".
			// If windowManager is null the bucket stays null.
			switch (density) {
			case DisplayMetrics.DENSITY_LOW:
				densityBucket = "ldpi";
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				densityBucket = "mdpi";
				break;
			case DisplayMetrics.DENSITY_HIGH:
				densityBucket = "hdpi";
				break;
			case DisplayMetrics.DENSITY_XHIGH:
				densityBucket = "xhdpi";
				break;
			case DisplayMetrics.DENSITY_XXHIGH:
				densityBucket = "xxhdpi";
				break;
			case DisplayMetrics.DENSITY_XXXHIGH:
				densityBucket = "xxxhdpi";
				break;
			default:
				densityBucket = "hdpi";
				break;
			}

		}
        com.library.display.config.DensityConfig.getInstance(getBaseContext()).setDensityBucket(densityBucket);
		TrackerUtil.init(getBaseContext(), appConfig);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// The counter advances only once it is already positive; a missing key or 0 stays
		// unchanged.
		if (prefs.getLong("updateAppSessionCount", 0) > 0 ) {
			Utils.incrementLongPref(prefs, "updateAppSessionCount");
		}
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		String registrationId = GCMRegistrar.getRegistrationId(this);

		// GCMRegistrar returns an empty string when no id is stored. A new registration is then
		// requested, and the id arrives later through the service's onRegistered. An existing id
		// is stored before initConfig, which reads it.
		if (registrationId.isEmpty()) {
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		} else {
			setRegistrationId(registrationId);
		}
		initConfig();
		// These two app variants apply the language straight away. Others do so only when the
		// config holds a non-empty country code, and they load that country's settings first.
		if (Utils.isPricedekhoApp(this) || Utils.isBuyingIqApp(this) ) {
    		applyLanguage();
		} else if (appConfig != null && appConfig.getCountryCode() != null && !appConfig.getCountryCode().isEmpty()) {
			loadCountryConfig(appConfig.getCountryCode());
			applyLanguage();
		} 
	}
	public final void applyLanguage() {
		// If no default language is found, none of the language settings change.
		Language lang = Utils.findDefaultLanguage(database, this);
		if (lang != null) {
			Utils.setCurrentLangId(this, (int) lang.getLangId());
			Utils.setCurrentLangIsoCode(this, lang.getIsoCode());
			Utils.setAppLocale(this, lang.getIsoCode());
			AppConfig.getInstance().setLanguage(lang.getIsoCode());
		}
	}
	
	/**
	 * Methos that initialize static configuration of application
	 */
	public final void initConfig(){
		// A null result means no stored row, which starts the first-run setup below.
		appConfig = database.readAppConfig();
		if (appConfig == null) {
			appConfig = AppConfig.getInstance();
			appConfig.setMobile(getPhoneNumber());
			String possibleEmail = "";
			// Takes the first account whose name matches the email pattern; with no match the
			// email stays the empty string.
			for (Account account : AccountManager.get(this).getAccounts()) {
				if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
					possibleEmail = account.name;
					break;
				}
			}
			appConfig.setEmail(possibleEmail);
			appConfig.setDeviceId(Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
			 if (Utils.isBuyingIqApp(this)) {
		        	appConfig.setCountryCode("IN");
	 				appConfig.setVcVersion(getString(R.string.vc_version));
	 				appConfig.setLangVersion(getString(R.string.lang_version));
	 				appConfig.setFcVersion(getString(R.string.fc_version));
	 				appConfig.setToken(getString(R.string.default_token));
			 }
	 		if (Utils.isPricedekhoApp(this)) {
	 			appConfig.setCountryCode("IN");
	 			appConfig.setVcVersion(getString(R.string.vc_version));
	 			appConfig.setLangVersion(getString(R.string.lang_version));
	 			appConfig.setFcVersion(getString(R.string.fc_version));
	 			appConfig.setToken(getString(R.string.default_token));

	        }
			 appConfig.setTopBannerVersion("0");
			 // Inserts the fresh config as the row with ID 1. Each value goes through sqlLiteral,
			 // so quotes are escaped and nulls become SQL NULL.
			 String sql = String
						.format(
								"INSERT INTO APP_CONFIG (ID, countryCode, deviceId, email, language, mobile, password, registrationId, themeVersion, token, username, vcVersion, langVersion, fcVersion, topBannerVersion) VALUES (1, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s, %s)",
								sqlLiteral(appConfig.getCountryCode()), sqlLiteral(appConfig.getDeviceId()), sqlLiteral(appConfig.getEmail()),
								sqlLiteral(appConfig.getLanguage()), sqlLiteral(appConfig.getMobile()), sqlLiteral(appConfig.getPassword()),
								sqlLiteral(appConfig.getRegistrationId()), sqlLiteral(appConfig.getThemeVersion()),
								sqlLiteral(appConfig.getToken()), sqlLiteral(appConfig.getUsername()), sqlLiteral(appConfig.getVcVersion()), sqlLiteral(appConfig.getLangVersion()), sqlLiteral(appConfig.getFcVersion()), sqlLiteral(appConfig.getTopBannerVersion()));
				
			 database.execute(sql);
		}
		// Fills the registration id only when the config has none, using the field set in
		// onCreate; it is null here while a new registration is still pending.
		if (appConfig.getRegistrationId() == null) {
			appConfig.setRegistrationId(registrationId);
		}
		// These values are refreshed on every start, including when the row already existed, and
		// then the whole config is saved.
		appConfig.setAppVersion(getAppVersion());
		appConfig.setUseremail(Utils.getUserEmail(this));	
		database.saveAppConfig(appConfig);
		
		
	}
	
	/**
	 * Method that load country specific configurations based on country code
	 * @param code - country code
	 */
	public final void loadCountryConfig(String code) {
		// Falls back to the shared CountryConfig instance when no row exists for the code.
		countryConfig = database.readCountryConfig(code);
		if (countryConfig == null) {
			countryConfig = CountryConfig.getInstance();
		}
	}
	
	/**
	 * Makes the given country the current one: its code goes into the config and its settings are
	 * loaded.
	 */
	public final void setCountry(String code) {
		AppConfig.getInstance().setCountryCode(code);
		loadCountryConfig(code);
	}

	/**
	 * Forgets the current country's settings and language before another country is set.
	 */
	public final void resetData() {
		// Clears the in-memory country settings and removes the stored language keys; commit
		// writes them synchronously.
		countryConfig = null;
		PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit()
				.remove("currentLangId").remove("currentLangIsoCode").commit();
	}

	/**
	 * Example: O'Brien becomes 'O''Brien'. A null value becomes SQL NULL.
	 */
	private static String sqlLiteral(Object value) {
		// Non-string values are converted with String.valueOf before escaping.
		return value == null ? "NULL" : DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	private String getPhoneNumber() {
		TelephonyManager manager = null;
		String phoneNumber = null;
		// Any exception, such as a missing permission, leaves the result null.
		try {
			manager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
			phoneNumber = manager.getLine1Number();
		} catch (Exception e){
			e.printStackTrace();
		}
		return phoneNumber;
	}
	
	public final DatabaseHandler getDatabase() {
		return database;
	}
	
	public final AppConfig getAppConfig() {
		return appConfig;
	}
	
	@Override
	public void onTerminate() {
		if(database != null) {
			database.close();
		}
		super.onTerminate();
	}
	
	public final int getScreenWidth(){
		return ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getWidth();
	}
	/**
	 * Written only through setRegistrationId and read by initConfig.
	 */
	private String registrationId;
	private String getAppVersion() {
		String versionName = null;
		PackageInfo pinfo = null;
		PackageManager managerClass = getBaseContext().getPackageManager();
 
        try {
			pinfo = managerClass.getPackageInfo(
					this.getBaseContext().getPackageName(), 0);
			versionName = pinfo.versionName;
		} catch (Exception e) {
			Log.e("PriceDekho", e.getMessage());
			// If looking up the package info throws, a fixed version string is returned instead.
			versionName = "3.2.4";
		}
 
        return versionName;
	}
	public final void setRegistrationId(String registrationId) {
		// Null or empty ids are ignored, so this method never clears a stored id.
		if (registrationId != null && !registrationId.isEmpty()) {
			this.registrationId = registrationId;
		}
	}
}
