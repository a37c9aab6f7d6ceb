package com.galtenex.pricedekho.json.objects;

import java.util.List;

/**
 * A coupon or deal of a store, with its cashback text, links and likes. In store lists an Offer
 * stands for a store row and itemCount holds its number of offers.
 */
public class Offer extends Entity {

	private static final long serialVersionUID = -5412796154907563171L;
	private long id;
	private String title;
	private String desc;
	private String type;
	private String couponCode;
	private String cashbackDesc;
	private String storeName;
	private String storeLinkRewrite;
	private String imageUrl;
	private String largeImageUrl;
	private String landingUrl;
	private String directURL;
	private String validity;
	private String verified;
	private int likeCount;
	private boolean isLiked;
	private int itemCount;
	private List<VCategory> categories;

	@Override
	public long getId() {
		return id;
	}

	/**
	 * The title, which names the offer.
	 */
	@Override
	public String getName() {
		return title;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * HTML description.
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * "coupon" or "deal".
	 */
	public String getType() {
		return type;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public String getCashbackDesc() {
		return cashbackDesc;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getStoreLinkRewrite() {
		return storeLinkRewrite;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	public String getLandingUrl() {
		return landingUrl;
	}

	public void setLandingUrl(String landingUrl) {
		this.landingUrl = landingUrl;
	}

	public String getDirectURL() {
		return directURL;
	}

	/**
	 * End of validity as "yyyy-M-dd HH:mm:ss".
	 */
	public String getValidity() {
		return validity;
	}

	public String getVerified() {
		return verified;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public boolean isLiked() {
		return isLiked;
	}

	public void setLiked(boolean isLiked) {
		this.isLiked = isLiked;
	}

	public int getItemCount() {
		return itemCount;
	}

	public List<VCategory> getCategories() {
		return categories;
	}
}
