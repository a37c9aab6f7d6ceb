package com.galtenex.pricedekho.json.objects;

import java.util.List;

/**
 * Holder for a list of missing-cashback claims. The list is null until set.
 */
public class SupportTab {
	private List<MissingCashbackClaim> missingCashbackClaim;

	public List<MissingCashbackClaim> getMissingCashbackClaim() {
		return missingCashbackClaim;
	}

	public void setMissingCashbackClaim(
			List<MissingCashbackClaim> missingCashbackClaim) {
		this.missingCashbackClaim = missingCashbackClaim;
	}
	

}
