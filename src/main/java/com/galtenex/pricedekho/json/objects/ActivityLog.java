/*
 * Holds the two lists of the user's activity log; neither is created in this class, so each getter
 * returns null when that list was not supplied.
 */
package com.galtenex.pricedekho.json.objects;

import java.io.Serializable;
import java.util.List;

/**
 * The user's transactions and store visits.
 */
public class ActivityLog implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<Transaction> transactionHistory;
	private List<VisitStore> visitToStore;

	public List<Transaction> getTransactionHistory() {
		return transactionHistory;
	}

	public List<VisitStore> getVisitToStore() {
		return visitToStore;
	}
}
