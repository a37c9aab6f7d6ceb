/*
 * Read-only holder of one missing-cashback claim; there are no setters, so fields stay null or 0
 * unless written from outside this class.
 */
package com.galtenex.pricedekho.json.objects;

import java.io.Serializable;

/**
 * One claim of missing cashback and its state.
 */
public class MissingCashbackClaim implements Serializable {
	private static final long serialVersionUID = 1L;
	private String ticketId;
	private String store;
	private String transactionDate;
	private String transactionDetail;
	/**
	 * Status comes as text and as statusCode; nothing here keeps them consistent.
	 */
	private String status;
	private int statusCode;

	public String getTicketId() {
		return ticketId;
	}

	public String getStore() {
		return store;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public String getTransactionDetail() {
		return transactionDetail;
	}

	public String getStatus() {
		return status;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
