package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.BrandModel;

import java.util.List;

/**
 * The class MissingTicketFormDetailsWrapper deserializes the missing cashback form json response:
 * the retailers a claim can name.
 */
public class MissingTicketFormDetailsWrapper {

	private List<BrandModel> retailers;

	public List<BrandModel> getRetailers() {
		return retailers;
	}
}
