/*
 * Holds one VCategory and a list of ExclusiveProduct entries, each pairing a Product with a store
 * image string. Every member is a plain field with pass-through accessors.
 */
package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.VCategory;

import java.util.List;

/**
 * The class ExclusiveProductWrapper deserializes the exclusive products json response
 */

public class ExclusiveProductWrapper {

	private VCategory category;
	/**
	 * May be null when unset; the list reference is stored as given, not copied.
	 */
	private List<ExclusiveProduct> products;
	
	public VCategory getCategory() {
		return category;
	}
	
	public void setCategory(VCategory category) {
		this.category = category;
	}
	
	public List<ExclusiveProduct> getProducts() {
		return products;
	}
	
	public void setProducts(List<ExclusiveProduct> products) {
		this.products = products;
	}

	/**
	 * Static nested, so instances need no enclosing wrapper.
	 */
	public static class ExclusiveProduct{
		private Product product;
		private String storeImage;
		public Product getProduct() {
			return product;
		}
		public void setProduct(Product product) {
			this.product = product;
		}
		public String getStoreImage() {
			return storeImage;
		}
		public void setStoreImage(String storeImage) {
			this.storeImage = storeImage;
		}
	}
}
