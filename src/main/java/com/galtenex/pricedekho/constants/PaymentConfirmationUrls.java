/*
 * Regular expressions that match order-confirmation page URLs on three shopping sites, with any
 * prefix allowed before the domain.
 */
package com.galtenex.pricedekho.constants;

public interface PaymentConfirmationUrls {
	public static final String orderConfirmationPatterns[] = {
			"(.*)flipkart.com/rv/orderConfirmation/orderresponse\\?reference_id=(.)+",
			"(.*)amazon.in/gp/buy/thankyou/handlers/display.html\\?(.)+",
			"(.*)snapdeal.com/purchaseMobileComplete\\?(.*)" };
}
