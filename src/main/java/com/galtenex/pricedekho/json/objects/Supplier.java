/*
 * A seller's offer for a product: price, rating, cashback text, stock, COD, EMI and shipping
 * flags, plus links. getUrl personalises the stored link with the user email held by the shared
 * AppConfig, and getFormattedPrice renders the price for display.
 */
package com.galtenex.pricedekho.json.objects;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.NumberFormat;

public class Supplier extends Entity {

	private static final long serialVersionUID = -1658640864546726300L;
	private long id;
	private String name;
	private String logoUrl;
	private boolean shippingCharge;
	private String url;
	private String directURL;
	private boolean cod;
	private boolean emi;
	private long price;
	private boolean stock;
	private String cashbackDesc;
	private double rating;
	private String linkRewrite;
	private long maximumValue;
	
	public boolean isStock() {
		return stock;
	}

	public void setStock(boolean stock) {
		this.stock = stock;
	}

	public String getDirectURL() {
		return directURL;
	}

	public void setDirectURL(String directURL) {
		this.directURL = directURL;
	}

	public Supplier() {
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

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public boolean getShippingCharge() {
		return shippingCharge;
	}

	public void setShippingCharge(boolean shippingCharge) {
		this.shippingCharge = shippingCharge;
	}

	public String getUrl() {
		// A missing URL gives null without reading the config.
		if (url == null) {
			return null;
		}
		// String.valueOf turns a missing email into the text "null", so the parameter is still
		// appended in that case.
		String email = String.valueOf(AppConfig.getInstance().getUseremail());
		try {
			email = URLEncoder.encode(email, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java requires every platform to support UTF-8, so this path is not expected to run;
			// it rethrows the checked exception as an unchecked one.
			throw new IllegalStateException(e);
		}
		// Joins with "&", which assumes the stored url already carries a query string, for example
		// "x?a=1" gives "x?a=1&email=a+b%40c.d".
		return url + "&email=" + email;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isCod() {
		return cod;
	}

	public void setCod(boolean cod) {
		this.cod = cod;
	}

	public boolean isEmi() {
		return emi;
	}

	public void setEmi(boolean emi) {
		this.emi = emi;
	}

	public long getPrice() {
		return price;
	}
	
	public String getFormattedPrice(){
		// Uses the device's default locale for digit grouping, for example 25999 becomes "25,999"
		// in a US locale.
		return NumberFormat.getInstance().format(price);	
	}

	public void setPrice(long price) {
		this.price = price;
	}

	public double getRating() {
		return rating;
	}

	public void setRating(double rating) {
		this.rating = rating;
	}

	public String getLinkRewrite() {
		return linkRewrite;
	}

	public void setLinkRewrite(String linkRewrite) {
		this.linkRewrite = linkRewrite;
	}

	public String getCashbackDesc() {
		return cashbackDesc;
	}

	public void setCashbackDesc(String cashbackDesc) {
		this.cashbackDesc = cashbackDesc;
	}

	public long getMaximumValue() {
		return maximumValue;
	}

	public void setMaximumValue(long maximumValue) {
		this.maximumValue = maximumValue;
	}

}
