package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.objects.VCategory;

import java.util.List;

/**
 * The class HotOffersWrapper deserializes one category of the hot offers json response with its
 * offers.
 */
public class HotOffersWrapper {

	private VCategory category;
	private List<Offer> offers;

	public VCategory getCategory() {
		return category;
	}

	public List<Offer> getOffers() {
		return offers;
	}
}
