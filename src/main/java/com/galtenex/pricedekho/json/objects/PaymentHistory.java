package com.galtenex.pricedekho.json.objects;

/**
 * One payment of cashback to the user.
 */
public class PaymentHistory {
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
