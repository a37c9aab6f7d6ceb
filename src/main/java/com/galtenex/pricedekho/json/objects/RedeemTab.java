/*
 * Wraps only the payment list; it is never created here, so getPaymentHistory returns null when
 * none was supplied.
 */
package com.galtenex.pricedekho.json.objects;

import java.io.Serializable;
import java.util.List;

/**
 * The user's cashback payments.
 */
public class RedeemTab implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<PaymentHistory> paymentHistory;

	public List<PaymentHistory> getPaymentHistory() {
		return paymentHistory;
	}
}
