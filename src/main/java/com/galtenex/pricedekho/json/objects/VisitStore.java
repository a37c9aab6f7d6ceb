package com.galtenex.pricedekho.json.objects;

import java.io.Serializable;

/**
 * One visit to a store from the app, as listed in the user's activity log.
 */
public class VisitStore implements Serializable {
	private static final long serialVersionUID = 1L;
	private String clickId;
	private String store;
	private String date;
	private String type;
	private String product;
	private String platform;

	public String getClickId() {
		return clickId;
	}

	public String getStore() {
		return store;
	}

	public String getDate() {
		return date;
	}

	public String getType() {
		return type;
	}

	public String getProduct() {
		return product;
	}

	public String getPlatform() {
		return platform;
	}
}
