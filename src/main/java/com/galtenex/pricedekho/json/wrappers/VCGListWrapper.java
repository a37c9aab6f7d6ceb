package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.VCategory;

import java.util.ArrayList;
import java.util.List;

public class VCGListWrapper implements BaseWrapper {

	private long vcVersion;
	private int totalCount;
	private List<VCategory> categories;

	/**
	 * @return the totalCount, or the number of categories when no count was set
	 */
	public int getTotalCount() {
		// A count of 0 counts as unset. With 0 stored and 12 categories, this returns 12; with no
		// categories, it returns 0.
		if (this.totalCount == 0){
			if (this.categories != null && this.categories.size() > 0){
				return this.categories.size();
			}
		}
		return totalCount;
	}

	/**
	 * @param totalCount the totalCount to set
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * @return the categories
	 */
	public List<VCategory> getCategories() {
		return categories;
	}

	/**
	 * @param categories the categories to set
	 */
	public void setCategories(List<VCategory> categories) {
		this.categories = categories;
	}	

	public long getVcVersion() {
		return vcVersion;
	}

	public void setVcVersion(long vcVersion) {
		this.vcVersion = vcVersion;
	}

	@Override
	public List<Entity> getEntities() {
		// Returns a new list on each call, empty when categories is null.
		List<Entity> retList = new ArrayList<Entity>();
		if(this.categories != null){
			for(VCategory item : this.categories){
				retList.add(item);
			}
		}
		return retList;
	}
	
	
}
