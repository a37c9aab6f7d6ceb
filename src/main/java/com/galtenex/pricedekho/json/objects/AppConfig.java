/*
 * Holds one shared set of app, device and user settings and turns it into the parameter list sent
 * with requests. Callers reach it through getInstance, so a value set anywhere is seen by every
 * later reader, including Supplier.getUrl, which reads the user email from here. Most setters
 * ignore null or empty input and keep the earlier value, while a few overwrite unconditionally.
 * toNameValuePair always emits os_version, app_version, brand, db_version, country_code, language,
 * resource_type and medium, adds the other keys only when they have values, and logs every pair
 * with the password masked.
 */
package com.galtenex.pricedekho.json.objects;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AppConfig extends Entity {

    private static final long serialVersionUID = 5859714142208281463L;
    private String fcVersion;
	// Language Data Version
	private String langVersion;
	// Country Code
	private String countryCode;
	private String appVersion;
	private String deviceId;
	private String username;
	private String password;
	private String useremail;
	private String token;
	private String email;
	private String registrationId;
	private String mobile;
	private String language;
	private String vcVersion;
	private String topBannerVersion;
	public boolean showUpdateDialog = false;

	private String themeVersion;
	/**
	 * The single instance, created on the first getInstance call and reused after that.
	 */
	private static AppConfig config;

	/**
	 * Private so that getInstance is the only way to obtain an instance.
	 */
	private AppConfig() {
		// do nothing
	}

	@Override
	public long getId() {
		// A fixed id, because only one config object ever exists.
		return 1L;
	}

	@Override
	public String getName() {
		return "PriceDekho";
	}

	public String getAndroidVerion() {
		// Combines the release string with the SDK level, for example release "9" with SDK 28
		// gives "9 (28)".
		return android.os.Build.VERSION.RELEASE + " (" + android.os.Build.VERSION.SDK_INT
				+ ")";
	}

	public String getBrand() {
		return android.os.Build.BRAND;
	}

	public String getModel() {
		return android.os.Build.MODEL;
	}

	public String getAppVersion() {
		// Returns a fixed fallback string until setAppVersion stores a non-null value.
		return appVersion == null ? "3.2.4" : appVersion;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getDbVersion() {
		// A constant; it does not depend on any stored field.
		return Integer.toString(8);
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		// Null or empty input is ignored, so this setter cannot clear a value once it is set. The
		// same rule holds for deviceId, email, language, mobile, password, registrationId, token,
		// themeVersion and topBannerVersion.
		if (countryCode != null && !countryCode.isEmpty()) {
			this.countryCode = countryCode;
		}
	}

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		if (deviceId != null && !deviceId.isEmpty()) {
			this.deviceId = deviceId;
		}
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		if (email != null && !email.isEmpty()) {
			this.email = email;
		}
	}

	public String getLanguage() {
		// Reports "EN" only while no language has been stored. Because empty input is ignored, it
		// never falls back to "EN" after the first real value.
		return language == null ? "EN" : language;
	}

	public void setLanguage(String language) {
		if (language != null && !language.isEmpty()) {
			this.language = language;
		}
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		if (mobile != null && !mobile.isEmpty()) {
			this.mobile = mobile;
		}
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		if (password != null && !password.isEmpty()) {
			this.password = password;
		}
	}

	public String getRegistrationId() {
		return registrationId;
	}

	public void setRegistrationId(String registrationId) {
		if (registrationId != null && !registrationId.isEmpty()) {
			this.registrationId = registrationId;
		}
	}

	public String getThemeVersion() {
		return themeVersion;
	}

	public void setThemeVersion(String themeVersion) {
		if (themeVersion != null && !themeVersion.isEmpty()) {
			this.themeVersion = themeVersion;
		}
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		if (token != null && !token.isEmpty()) {
			this.token = token;
		}
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		// Unlike most setters here, this one accepts null and empty values, which is why
		// toNameValuePair also checks for an empty username.
		this.username = username;
	}

	public String getVcVersion() {
		return vcVersion;
	}

	public void setVcVersion(String vcVersion) {
		this.vcVersion = vcVersion;
	}

	public String getLangVersion() {
		return langVersion;
	}

	public void setLangVersion(String langVersion) {
		this.langVersion = langVersion;
	}

    public String getFcVersion() {
        return fcVersion;
    }

    public void setFcVersion(String fcVersion) {
        this.fcVersion = fcVersion;
    }

    public static AppConfig getInstance() {
		// Lazily creates the shared instance on the first call; every caller gets the same object.
		if (config == null)
			config = new AppConfig();
		return config;
	}

	public List<NameValuePair> toNameValuePair() {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("os_version", getAndroidVerion()));
		nameValuePairs.add(new BasicNameValuePair("app_version", getAppVersion()));
		nameValuePairs.add(new BasicNameValuePair("brand", getBrand()));
		nameValuePairs.add(new BasicNameValuePair("db_version", getDbVersion()));
		// From here on, a key is added only when its value is non-null, so unset fields are left
		// out of the request instead of being sent empty.
		if (getDeviceId() != null)
			nameValuePairs.add(new BasicNameValuePair("id_device", getDeviceId()));
		if (getModel() != null)
			nameValuePairs.add(new BasicNameValuePair("model", getModel()));
		if (getPassword() != null)
			nameValuePairs.add(new BasicNameValuePair("password", getPassword()));
		if (getRegistrationId() != null)
			nameValuePairs
					.add(new BasicNameValuePair("id_registration", getRegistrationId()));
		if (getThemeVersion() != null)
			nameValuePairs.add(new BasicNameValuePair("theme_version",
					getThemeVersion()));

		// The empty check is needed because setUsername stores empty strings.
		if (getUsername() != null && !getUsername().isEmpty())
			nameValuePairs.add(new BasicNameValuePair("username", getUsername()));

		if (getVcVersion() != null)
			nameValuePairs.add(new BasicNameValuePair("vc_version", getVcVersion()));

		if (getLangVersion() != null) {
			nameValuePairs.add(new BasicNameValuePair("lang_version", getLangVersion()));
		}

        if (getFcVersion() != null) {
            nameValuePairs.add(new BasicNameValuePair("fc_version", getFcVersion()));
        }
		// Always added, even before any country code is set, in which case the value is null.
		nameValuePairs.add(new BasicNameValuePair("country_code", getCountryCode()));
		nameValuePairs.add(new BasicNameValuePair("language", getLanguage()));
		// Fixed values that are sent with every request.
		nameValuePairs.add(new BasicNameValuePair("resource_type", "android"));
		nameValuePairs.add(new BasicNameValuePair("medium", "pd"));
		// the password value is masked so it never reaches the log
		for (NameValuePair pair : nameValuePairs)
			Log.i("APPConfig", pair.getName() + " : "
					+ ("password".equals(pair.getName()) ? "****" : pair.getValue()));
		return nameValuePairs;
	}

	public String getTopBannerVersion() {
		return topBannerVersion;
	}

	public void setTopBannerVersion(String topBannerVersion) {
		if (topBannerVersion != null && !topBannerVersion.isEmpty()) {
			this.topBannerVersion = topBannerVersion;
		}
	}

    public String getUseremail() {
        return useremail;
    }

    public void setUseremail(String useremail) {
        this.useremail = useremail;
    }
}
