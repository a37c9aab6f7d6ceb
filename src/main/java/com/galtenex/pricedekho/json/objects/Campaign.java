package com.galtenex.pricedekho.json.objects;

/**
 * A campaign the app was installed from.
 */
public class Campaign {
	private String promoCode;

	public String getPromoCode() {
		return promoCode;
	}
}
