package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.FeatureGroup;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.VCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of products with its subcategories and filter state. addMoreProducts grows the same list
 * across pages.
 */
public class ProductsListWrapper implements BaseWrapper {

	private int totalCount;
	private List<Product> products;
	private List<VCategory> subCategories;
	private boolean isModel;
	private boolean isAutoMobiles;
	private List<FeatureGroup> selectedFilters;
	private boolean isMultiStoreCategory;
	
	/**
	 * @return the isMultiStoreCategory
	 */
	public boolean isMultiStoreCategory() {
		return isMultiStoreCategory;
	}

	/**
	 * @param isMultiStoreCategory the isMultiStoreCategory to set
	 */
	public void setIsMultiStoreCategory(boolean isMultiStoreCategory) {
		this.isMultiStoreCategory = isMultiStoreCategory;
	}

	/**
	 * @return the totalCount
	 */
	public int getTotalCount() {
		return totalCount;
	}
	
	/**
	 * @param totalCount the totalCount to set
	 */
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	/**
	 * @return the products
	 */
	public List<Product> getProducts() {
		return products;
	}

	/**
	 * @param products the products to set
	 */
	public void setProducts(List<Product> products) {
		this.products = products;
	}

	
	/**
	 * @return the subCategories
	 */
	public List<VCategory> getSubCategories() {
		return subCategories;
	}

	/**
	 * @param subCategories the subCategories to set
	 */
	public void setSubCategories(List<VCategory> subCategories) {
		this.subCategories = subCategories;
	}

	

	/**
	 * @return the isModel
	 */
	public boolean isModel() {
		return isModel;
	}

	/**
	 * @param isModel the isModel to set
	 */
	public void setModel(boolean isModel) {
		this.isModel = isModel;
	}

		/**
	 * @return the isAutoMobiles
	 */
	public boolean isAutoMobiles() {
		return isAutoMobiles;
	}

	/**
	 * @param isAutoMobiles the isAutoMobiles to set
	 */
	public void setAutoMobiles(boolean isAutoMobiles) {
		this.isAutoMobiles = isAutoMobiles;
	}
	
	@Override
	public List<Entity> getEntities() {
		// Returns a new list on each call, empty rather than null when no products are set.
		List<Entity> retList = new ArrayList<Entity>();
		if(this.products != null){
			for(Product item : this.products){
				retList.add(item);
			}
		}
		return retList;
	}
	
	
	public List<Entity> getSubCategoriesEntities() {
		// Works like getEntities, but over the subcategories.
		List<Entity> retList = new ArrayList<Entity>();
		if(this.subCategories != null){
			for(VCategory item : this.subCategories){
				retList.add(item);
			}
		}
		return retList;
	}

	/**
	 * Append more products to the current list
	 * @param moreProducts
	 */
	public void addMoreProducts(List<Product> moreProducts){
		// Appends into the list held now, which may be a list a caller passed in. An unmodifiable
		// list throws UnsupportedOperationException here.
		if (this.products != null){
			this.products.addAll(moreProducts);
		} else {
			// The passed list itself is kept, not copied, so later appends also change it. Passing
			// null leaves products null.
			this.products = moreProducts;
		}
	}

	/**
	 * @return the selectedFilters
	 */
	public List<FeatureGroup> getSelectedFilters() {
		return selectedFilters;
	}

	/**
	 * @param selectedFilters the selectedFilters to set
	 */
	public void setSelectedFilters(List<FeatureGroup> selectedFilters) {
		this.selectedFilters = selectedFilters;
	}
}
