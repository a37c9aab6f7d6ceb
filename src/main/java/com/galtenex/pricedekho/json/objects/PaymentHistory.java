/*
 * Read-only holder of one cashback payment; with no setters, fields read as null or 0 unless
 * written from outside.
 */
package com.galtenex.pricedekho.json.objects;

import java.io.Serializable;

/**
 * One payment of cashback to the user.
 */
public class PaymentHistory implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Status comes as text and as statusCode; this class does not tie one to the other.
	 */
	private String status;
	private String idPayment;
	private double amount;
	private String date;
	private String mobileNumber;
	private String email;
	private int statusCode;

	public String getStatus() {
		return status;
	}

	public String getIdPayment() {
		return idPayment;
	}

	public double getAmount() {
		return amount;
	}

	public String getDate() {
		return date;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getEmail() {
		return email;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
