package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.objects.Store;
import com.galtenex.pricedekho.json.objects.VCategory;

import java.util.List;

/**
 * The class CashBackHomeWrapper deserializes the CashbackHome json response
 */

public class CashBackHomeWrapper {

	/**
	 * These lists stay null when the response leaves out their key. Setters keep the given list
	 * itself, not a copy, so later changes to it show up here.
	 */
	private List<Store> cashbackStores;
	private List<Store> dealStores;
	private List<Store> couponStores;
	/**
	 * Banner offers are plain Offer objects. The three store lists above all hold Store objects.
	 */
	private List<Offer> bannerOffers;
	private List<VCategory> categories;
	
	/**
	 * This method will return all the banner offers
	 * @return
	 */
	public List<Offer> getBannerOffers() {
		return bannerOffers;
	}
	
	public void setBannerOffers(List<Offer> bannerOffers) {
		this.bannerOffers = bannerOffers;
	}
	/**
	 * This method will return all the categories
	 * @return
	 */
	public List<VCategory> getCategories() {
		return categories;
	}
	
	public void setCategories(List<VCategory> categories) {
		this.categories = categories;
	}
	
	/**
	 * This method will return all the Top Cashback Stores
	 * @return
	 */
	public List<Store> getCashbackStores() {
		return cashbackStores;
	}
	
	public void setCashbackStores(List<Store> cashbackStores) {
		this.cashbackStores = cashbackStores;
	}
	
	/**
	 * This method will return all the Coupon stores
	 * @return
	 */
	public List<Store> getCouponStores() {
		return couponStores;
	}
	
	public void setCouponStores(List<Store> couponStores) {
		this.couponStores = couponStores;
	}
	
	/**
	 * This method will return all the Deal stores
	 * @return
	 */
	public List<Store> getDealStores() {
		return dealStores;
	}
	
	public void setDealStores(List<Store> dealStores) {
		this.dealStores = dealStores;
	}
	
}
