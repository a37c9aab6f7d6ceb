package com.galtenex.pricedekho.json.objects;

import java.util.List;

/**
 * The user's transactions and store visits.
 */
public class ActivityLog {
	private List<Transaction> transactionHistory;
	private List<VisitStore> visitToStore;

	public List<Transaction> getTransactionHistory() {
		return transactionHistory;
	}

	public List<VisitStore> getVisitToStore() {
		return visitToStore;
	}
}
