package com.galtenex.pricedekho.json.objects;

import java.util.List;

/**
 * The user's cashback payments.
 */
public class RedeemTab {
	private List<PaymentHistory> paymentHistory;

	public List<PaymentHistory> getPaymentHistory() {
		return paymentHistory;
	}
}
