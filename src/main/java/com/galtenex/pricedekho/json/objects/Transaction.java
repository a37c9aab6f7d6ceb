/*
 * Read-only record of one cashback transaction of the activity log; with no setters, fields keep
 * their defaults, null or 0, unless written from outside.
 */
package com.galtenex.pricedekho.json.objects;

import java.io.Serializable;

/**
 * One cashback transaction of the user's activity log.
 */
public class Transaction implements Serializable {
	private static final long serialVersionUID = 1L;
	private String idOrder;
	private String status;
	private int statusCode;
	private String store;
	private String date;
	/**
	 * Order total and cashback are separate values; the class derives neither from the other.
	 */
	private double totalAmount;
	private double cashbackAmount;
	private String type;
	private String product;
	private String platform;

	public String getIdOrder() {
		return idOrder;
	}

	public String getStatus() {
		return status;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getStore() {
		return store;
	}

	public String getDate() {
		return date;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public double getCashbackAmount() {
		return cashbackAmount;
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
