/*
 * Holds a search result count and a list of categories, each carrying its top products. The
 * wrapper and each category flatten their contents into a plain entity list through getEntities,
 * with categories added as entities themselves.
 */
package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.VCategory;

import java.util.ArrayList;
import java.util.List;

public class SearchResultWrapper implements BaseWrapper {
	
	private int totalCnt;
	
	private List<SearchCategory> categories;
	
	public int getTotalCnt(){
		return this.totalCnt;
	}
	
	public void setTotalCnt(int totalCnt){
		this.totalCnt = totalCnt;
	}

	/**
	 * @return the categories
	 */
	public List<SearchCategory> getCategories() {
		return categories;
	}

	/**
	 * @param categories the categories to set
	 */
	public void setCategories(List<SearchCategory> categories) {
		this.categories = categories;
	}
	
	@Override
	public List<Entity> getEntities() {
		List<Entity> retList = new ArrayList<Entity>();
		// The categories list must be set before this runs, because the loop reads the field
		// directly with no null guard.
		for(SearchCategory item : this.categories){
			retList.add(item);
		}
		return retList;
	}

	public static class SearchCategory extends VCategory implements BaseWrapper {
		private static final long serialVersionUID = -2067707808372887845L;
		private List<Product> topProducts;

		/**
		 * @return the topProducts
		 */
		public List<Product> getTopProducts() {
			return this.topProducts;
		}

		/**
		 * @param topProducts
		 *            the topProducts to set
		 */
		public void setTopProducts(List<Product> topProducts) {
			// A null or empty list is ignored, so an earlier non-empty list is kept rather than
			// cleared.
			if (topProducts!=null && topProducts.size()>0) {
				this.topProducts = topProducts;			
			}
		}

		
		@Override
		public List<Entity> getEntities() {
			List<Entity> retList = new ArrayList<Entity>();
			// The field stays null until a non-empty list is set, so this guard yields an empty
			// result for categories without products.
			if(this.topProducts != null){
				for(Product item : this.topProducts){
					retList.add(item);
				}
			}
			return retList;
		}

	}

}
