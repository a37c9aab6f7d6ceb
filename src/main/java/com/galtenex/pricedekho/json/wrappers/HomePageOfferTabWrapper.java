/*
 * Holds a list of cashback stores and a list of offer categories behind plain accessors, and can
 * be Java-serialized.
 */
package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.Store;
import com.galtenex.pricedekho.json.objects.VCategory;

import java.io.Serializable;
import java.util.List;

/**
 * The class HomePageOfferTabWrapper deserializes the Home Offers tab response
 */

public class HomePageOfferTabWrapper implements BaseWrapper, Serializable{
	/**
	 * A fixed serial version keeps stored forms readable only while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1297531620642796993L;
	private List<Store> cashbackStores;
	private List<VCategory> offerCategories;
	
	public List<Store> getCashbackStores() {
		return cashbackStores;
	}
	public void setCashbackStores(List<Store> cashbackStores) {
		this.cashbackStores = cashbackStores;
	}
	public List<VCategory> getOfferCategories() {
		return offerCategories;
	}
	public void setOfferCategories(List<VCategory> offerCategories) {
		this.offerCategories = offerCategories;
	}
	@Override
	public List<Entity> getEntities() {
		// Returns null rather than an empty list; neither held list is exposed as entities.
		return null;
	}
	
	
}
