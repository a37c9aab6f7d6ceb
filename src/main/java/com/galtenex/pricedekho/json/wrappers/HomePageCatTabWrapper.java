package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.VCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The class HomePageCatTabWrapper deserializes the home tab json response: offer banners,
 * categories and the popular, trending, upcoming and latest product strips.
 */
public class HomePageCatTabWrapper {

	private List<Offer> offerBanners;
	private List<VCategory> categories;
	private List<ProductsWithCatInfo> popularProduct;
	private List<TrendingProductInfo> trendingProduct;
	private List<ProductsWithCatInfo> upcomingProduct;
	private List<Product> latestProduct;

	public List<Offer> getOfferBanners() {
		return offerBanners;
	}

	public List<VCategory> getCategories() {
		return categories;
	}

	/**
	 * The categories as entities for VCategory.class, an empty list for any other type.
	 */
	public List<Entity> getEntities(Class<? extends Entity> type) {
		List<Entity> retList = new ArrayList<Entity>();
		if (VCategory.class.equals(type) && this.categories != null) {
			retList.addAll(this.categories);
		}
		return retList;
	}

	public List<ProductsWithCatInfo> getPopularProduct() {
		return popularProduct;
	}

	public List<TrendingProductInfo> getTrendingProduct() {
		return trendingProduct;
	}

	public List<ProductsWithCatInfo> getUpcomingProduct() {
		return upcomingProduct;
	}

	public List<Product> getLatestProduct() {
		return latestProduct;
	}

	/**
	 * Products of one category with the category's id, name and link rewrite.
	 */
	public static class ProductsWithCatInfo {
		private long idCategory;
		private String categoryName;
		private String categoryLinkRewrite;
		private List<Product> products;

		public long getIdCategory() {
			return idCategory;
		}

		public String getCategoryName() {
			return categoryName;
		}

		public String getCategoryLinkRewrite() {
			return categoryLinkRewrite;
		}

		public List<Product> getProducts() {
			return products;
		}
	}

	/**
	 * A named group of trending products.
	 */
	public static class TrendingProductInfo {
		private String name;
		private List<TrendingProduct> trendingProducts;

		public String getName() {
			return name;
		}

		public List<TrendingProduct> getTrendingProducts() {
			return trendingProducts;
		}
	}

	/**
	 * A trending product: the text shown, its image and the link it opens.
	 */
	public static class TrendingProduct {
		private String displayName;
		private String link;
		private String imageLink;

		public String getDisplayName() {
			return displayName;
		}

		public String getLink() {
			return link;
		}

		public String getImageLink() {
			return imageLink;
		}
	}
}
