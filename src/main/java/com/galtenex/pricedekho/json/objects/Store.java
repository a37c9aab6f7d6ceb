/*
 * A store entry with an id, a link slug, a display name, a logo URL, a cashback description and an
 * offer count. The Entity name is not used here; the display name comes from getStoreName.
 */
package com.galtenex.pricedekho.json.objects;

public class Store extends Entity {

	private static final long	serialVersionUID	= 2607979534971576350L;

	private long				id;
	private String				storeLinkRewrite;
	private String				storeName;
	private String				logoUrl;
	private String				cashbackDesc;
	private int					offerCount;

	public void setId(long id) {
		this.id = id;
	}

	@Override
	public long getId() {
		// Returns whatever setId stored, which is 0 until it is set.
		return id;
	}

	@Override
	public String getName() {
		// Always null; callers that need the store's name must use getStoreName.
		return null;
	}

	public String getCashbackDesc() {
		return cashbackDesc;
	}

	public void setCashbackDesc(String cashbackDesc) {
		this.cashbackDesc = cashbackDesc;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public int getOfferCount() {
		return offerCount;
	}

	public void setOfferCount(int offerCount) {
		this.offerCount = offerCount;
	}

	public String getStoreLinkRewrite() {
		return storeLinkRewrite;
	}

	public void setStoreLinkRewrite(String storeLinkRewrite) {
		this.storeLinkRewrite = storeLinkRewrite;
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}

}
