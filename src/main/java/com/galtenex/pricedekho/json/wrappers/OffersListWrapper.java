/*
 * Holds offers, an optional store detail, the selected filter groups, a single-store flag and a
 * total count. getEntities exposes the offers as entities, and addMoreOffers grows the held list
 * in place.
 */
package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.FeatureGroup;
import com.galtenex.pricedekho.json.objects.Offer;

import java.util.ArrayList;
import java.util.List;

/**
 * The class OffersListWrapper deserializes the OffersList json response
 * 
 */
public class OffersListWrapper implements BaseWrapper {

	private Offer storeDetail;
	private List<Offer> offers;
	private List<FeatureGroup> selectedFilters;
	private boolean isSingleStore;

	/**
	 * addMoreOffers never updates this, so it keeps whatever value was last set.
	 */
	private int totalCount;

	/**
	 * This method will return the offers in the offers section
	 * @return
	 */
	public List<Offer> getOffers() {
		return offers;
	}
	
	public void setOffers(List<Offer> offers) {
		this.offers = offers;
	}
	
	public boolean isSingleStore() {
		return isSingleStore;
	}
	
	public void setSingleStore(boolean isSingleStore) {
		this.isSingleStore = isSingleStore;
	}
	
	public Offer getStoreDetail() {
		return storeDetail;
	}
	
	public void setStoreDetail(Offer storeDetail) {
		this.storeDetail = storeDetail;
	}
	
	public List<FeatureGroup> getSelectedFilters() {
		return selectedFilters;
	}
	
	public void setSelectedFilters(List<FeatureGroup> selectedFilters) {
		this.selectedFilters = selectedFilters;
	}
	
	public int getTotalCount() {
		return totalCount;
	}
	
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	@Override
	public List<Entity> getEntities() {
		// Builds a fresh list on each call, so edits to it leave offers untouched; null offers
		// give an empty list.
		List<Entity> entities = new ArrayList<Entity>();
		if (offers != null) {
			for (Offer offer : offers) {
				entities.add(offer);
			}
		}
		return entities;
	}

	public void addMoreOffers(List<Offer> moreOffers) {
		// Appends in place, so 10 held offers plus 5 more gives 15; a null moreOffers here makes
		// addAll throw NullPointerException.
		if (offers != null) {
			offers.addAll(moreOffers);
		} else {
			// Adopts the caller's list itself, so later appends also change that list.
			offers =  moreOffers;
		}
	}
}
