/*
 * Serializable wrapper around the list of missing-cashback claims; the list is stored as given and
 * stays null until it is set.
 */
package com.galtenex.pricedekho.json.objects;

import java.io.Serializable;
import java.util.List;

public class SupportTab implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<MissingCashbackClaim> missingCashbackClaim;

	public List<MissingCashbackClaim> getMissingCashbackClaim() {
		return missingCashbackClaim;
	}

	public void setMissingCashbackClaim(
			List<MissingCashbackClaim> missingCashbackClaim) {
		this.missingCashbackClaim = missingCashbackClaim;
	}
	

}
