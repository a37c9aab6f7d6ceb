package com.galtenex.pricedekho.json.objects;

/**
 * One point of a product's price history; the price comes as text.
 */
public class PriceHistory {
	private String dateUpdate;
	private String price;

	public String getDateUpdate() {
		return dateUpdate;
	}

	public String getPrice() {
		return price;
	}
}
