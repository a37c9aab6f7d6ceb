/*
 * Serializable holder for five cashback amounts stored as doubles. None of the amounts is computed
 * from the others; each is set and read on its own.
 */
package com.galtenex.pricedekho.json.objects;

import java.io.Serializable;

public class Earnings implements Serializable {
	private static final long serialVersionUID = 1L;
	private double lifetimeCashback;
	private double pendingCashback;
	private double missingCashback;
	private double paidCashback;
	/**
	 * Stored exactly as given; it is not derived from the pending, paid or missing amounts.
	 */
	private double availableBalance;
	public double getLifetimeCashback() {
		return lifetimeCashback;
	}
	public void setLifetimeCashback(double lifetimeCashback) {
		this.lifetimeCashback = lifetimeCashback;
	}
	public double getPendingCashback() {
		return pendingCashback;
	}
	public void setPendingCashback(double pendingCashback) {
		this.pendingCashback = pendingCashback;
	}
	public double getMissingCashback() {
		return missingCashback;
	}
	public void setMissingCashback(double missingCashback) {
		this.missingCashback = missingCashback;
	}
	public double getAvailableBalance() {
		return availableBalance;
	}
	public void setAvailableBalance(double availableBalance) {
		this.availableBalance = availableBalance;
	}
	public double getPaidCashback() {
		return paidCashback;
	}
	public void setPaidCashback(double paidCashback) {
		this.paidCashback = paidCashback;
	}
	
	

}
