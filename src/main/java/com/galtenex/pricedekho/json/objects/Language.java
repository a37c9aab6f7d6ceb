/*
 * Plain holder of one language's id, name, ISO and language codes and two int flags; each field
 * has a getter and setter and no checks, so any value, null strings included, passes through
 * unchanged.
 */
package com.galtenex.pricedekho.json.objects;

/**
 * A language of the app, as stored in LANG and sent in the config's langChanges.
 */
public class Language {
	private long langId;
	private String langName;
	private String isoCode;
	private String langCode;
	/**
	 * Both flags are ints, not booleans; this class gives no meaning to any value.
	 */
	private int active;
	private int defaultLang;

	public long getLangId() {
		return langId;
	}

	public void setLangId(long langId) {
		this.langId = langId;
	}

	public String getLangName() {
		return langName;
	}

	public void setLangName(String langName) {
		this.langName = langName;
	}

	public String getIsoCode() {
		return isoCode;
	}

	public void setIsoCode(String isoCode) {
		this.isoCode = isoCode;
	}

	public String getLangCode() {
		return langCode;
	}

	public void setLangCode(String langCode) {
		this.langCode = langCode;
	}

	public int getActive() {
		return active;
	}

	public void setActive(int active) {
		this.active = active;
	}

	public int getDefaultLang() {
		return defaultLang;
	}

	public void setDefaultLang(int defaultLang) {
		this.defaultLang = defaultLang;
	}
}
