package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.FeatureGroup;
import com.galtenex.pricedekho.json.objects.FilterCache;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * The class {@link FilterRequestWrapper} deserializes the Filter json Response
 * 
 */
public class FilterRequestWrapper implements BaseWrapper,Serializable {

	/**
	 * Writing this object also serializes groups, selectedFilter and filtersSet, so FeatureGroup
	 * and FilterCache must themselves be serializable.
	 */
	private static final long serialVersionUID = 1L;
	private List<FeatureGroup> groups;
	private List<FeatureGroup> selectedFilter;
	/**
	 * The int price, cutOff and step fields read 0 when the response leaves them out.
	 */
	private int minPrice;
	private int maxPrice;
	private int selectedMaxPrice;
	private int selectedMinPrice;
	
	private int cutOff;
	private int step;
	
	private FilterCache filtersSet;
	
	/**
	 * @return the groups
	 */
	public List<FeatureGroup> getGroups() {
		return groups;
	}

	/**
	 * @param groups
	 *            the groups to set
	 */
	public void setGroups(List<FeatureGroup> groups) {
		// groups must be non-null. The caller's list is sorted in place by FeatureGroup's natural
		// order, not copied.
		this.groups = groups;
		// Locks on the list itself, the same monitor that setFilterCache takes, so sorting and
		// building the cache never interleave on one list.
		synchronized (this.groups) {
			Collections.sort(this.groups);
		}
	}

	/**
	 * @return the selectedFilter
	 */
	public List<FeatureGroup> getSelectedFilter() {
		return selectedFilter;
	}

	/**
	 * @param selectedFilter
	 *            the selectedFilter to set
	 */
	public void setSelectedFilter(List<FeatureGroup> selectedFilter) {
		this.selectedFilter = selectedFilter;
	}

	
	/**
	 * This method helps in setting the filter names which has been applied to this
	 * category and needs to be fetched based on the filter id. 
	 * The cache is built from the stored groups; the argument is not used.
	 */
	public void setFilterCache(List<FeatureGroup> groups) {
		// With no groups this does nothing, and any earlier filtersSet is kept.
		if(this.groups!=null) {
			synchronized (this.groups) {
				// The cache is rebuilt from scratch on each call, so features from earlier groups
				// do not carry over.
				this.filtersSet = new FilterCache();
				Iterator<FeatureGroup> grpIt = this.groups.iterator();
				FeatureGroup mGroup = null;
				while(grpIt.hasNext()) {
					mGroup = grpIt.next();
					for(FeatureGroup.Feature feature : mGroup.getFeatures()) {
						// Each feature's name is added with its linkRewrite. Every group must
						// return a non-null feature list.
						this.filtersSet.add(feature.getName(), feature.getLinkRewrite());
					}
				}
			}
		}
	}
	
	/**
	 * This method provides you with the actual filter name for the filter id provided
	 * @param id
	 * @return
	 */
	public String getFilterName(String id) {
		// Returns "" until setFilterCache has built a cache.
		String retVal = "";
		if(this.filtersSet!=null) {
			retVal = this.filtersSet.getMyFilter(id).getName();
		}
		return retVal;
	}
	
	
	/**
	 * @return the minPrice
	 */
	public int getMinPrice() {
		return minPrice;
	}

	/**
	 * @param minPrice
	 *            the minPrice to set
	 */
	public void setMinPrice(int minPrice) {
		this.minPrice = minPrice;
	}

	/**
	 * @return the maxPrice
	 */
	public int getMaxPrice() {
		return maxPrice;
	}

	/**
	 * @param maxPrice
	 *            the maxPrice to set
	 */
	public void setMaxPrice(int maxPrice) {
		this.maxPrice = maxPrice;
	}

	/**
	 * @return the selectedMaxPrice
	 */
	public int getSelectedMaxPrice() {
		return selectedMaxPrice;
	}

	/**
	 * @param selectedMaxPrice
	 *            the selectedMaxPrice to set
	 */
	public void setSelectedMaxPrice(int selectedMaxPrice) {
		this.selectedMaxPrice = selectedMaxPrice;
	}

	/**
	 * @return the selectedMinPrice
	 */
	public int getSelectedMinPrice() {
		return selectedMinPrice;
	}

	/**
	 * @param selectedMinPrice
	 *            the selectedMinPrice to set
	 */
	public void setSelectedMinPrice(int selectedMinPrice) {
		this.selectedMinPrice = selectedMinPrice;
	}

	/**
	 * @return the cutOff
	 */
	public int getCutOff() {
		return cutOff;
	}

	/**
	 * @param cutOff
	 *            the cutOff to set
	 */
	public void setCutOff(int cutOff) {
		this.cutOff = cutOff;
	}

	/**
	 * @param step
	 *            the step to set
	 */
	public void setStep(int step) {
		this.step = step;
	}
	
	public int getStep() {
		return step;
	}
	
	/**
	 * Builds a new list on each call, in the sorted order setGroups left. It is empty, not null,
	 * when groups is unset.
	 */
	@Override
	public List<Entity> getEntities() {
		List<Entity> entities = new ArrayList<Entity>();
		if (groups != null) {
			for (FeatureGroup group : groups) {
				entities.add(group);
			}
		}
		return entities;
	}

	
}
