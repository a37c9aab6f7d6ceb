/*
 * Carries one country's settings: identity, currency, call prefix, active flag, version strings
 * and the API, image and web view base URLs. A lazily created static instance serves as the
 * current country, and callers copy values into it field by field through the plain setters.
 */
package com.galtenex.pricedekho.json.objects;

/**
 * Settings of one country. getInstance() holds the current country; list rows and the server's
 * country changes are separate instances.
 */
public class CountryConfig extends Entity {

	private static final long serialVersionUID = 4263581806203544175L;
	/**
	 * Static and shared, so every caller of getInstance sees the same object, including changes
	 * made through its setters.
	 */
	private static CountryConfig config;

	private long id;
	private String name;
	private String isoCode;
	private String continent;
	private String currency;
	private int callPrefix;
	private int active;
	private String vcVersion;
	private String langVersion;
	/**
	 * Starts as an empty string rather than null, so reading it from a fresh instance gives no
	 * null; the other URLs start null.
	 */
	private String apiBaseUrl = "";
	private String imageBaseUrl;
	private String baseWebViewURL;

	/**
	 * Lazily creates the current country on first call.
	 */
	public static CountryConfig getInstance() {
		// Only the first call creates the instance; later calls return that same object.
		if (config == null)
			config = new CountryConfig();
		return config;
	}

	@Override
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIsoCode() {
		return isoCode;
	}

	public void setIsoCode(String isoCode) {
		this.isoCode = isoCode;
	}

	public String getContinent() {
		return continent;
	}

	public void setContinent(String continent) {
		this.continent = continent;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public int getCallPrefix() {
		return callPrefix;
	}

	public void setCallPrefix(int callPrefix) {
		this.callPrefix = callPrefix;
	}

	public int getActive() {
		return active;
	}

	public void setActive(int active) {
		this.active = active;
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

	public String getApiBaseUrl() {
		return apiBaseUrl;
	}

	public void setApiBaseUrl(String apiBaseUrl) {
		this.apiBaseUrl = apiBaseUrl;
	}

	public String getImageBaseUrl() {
		return imageBaseUrl;
	}

	public void setImageBaseUrl(String imageBaseUrl) {
		this.imageBaseUrl = imageBaseUrl;
	}

	public String getBaseWebViewURL() {
		return baseWebViewURL;
	}

	public void setBaseWebViewURL(String baseWebViewURL) {
		this.baseWebViewURL = baseWebViewURL;
	}
}
