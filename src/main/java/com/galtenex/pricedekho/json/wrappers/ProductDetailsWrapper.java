package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.CityWisePrice;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.FeatureGroup;
import com.galtenex.pricedekho.json.objects.OtherVariantObject;
import com.galtenex.pricedekho.json.objects.PriceHistory;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.json.objects.UserReview;

import java.util.ArrayList;
import java.util.List;

/**
 * The class ProductDetailsWrapper deserializes the product details json response: the product,
 * its sellers, city prices, specification, pictures, price history, reviews and variants.
 */
public class ProductDetailsWrapper {

	private Product product;
	private List<Supplier> suppliers;
	private Supplier lowestSupplier;
	private List<CityWisePrice> cityWisePrices;
	private List<FeatureGroup> features;
	private List<Product.Photo> images;
	private List<PriceHistory> priceHistory;
	private UserReview userReview;
	private ExpertReview expertReview;
	private List<VariantDetail> variantDetail;
	private ProductsListWrapper variants;
	private boolean isAutoMobiles;
	private String expectedLaunch;

	public Product getProduct() {
		return product;
	}

	public void setProduct(Product product) {
		this.product = product;
	}

	public List<Supplier> getSuppliers() {
		return suppliers;
	}

	/**
	 * The suppliers for Supplier.class and the city prices for CityWisePrice.class, as entities in
	 * a new list; empty for any other type or when the list is absent.
	 */
	public List<Entity> getEntities(Class<? extends Entity> type) {
		List<Entity> retList = new ArrayList<Entity>();
		if (Supplier.class.equals(type) && this.suppliers != null) {
			retList.addAll(this.suppliers);
		} else if (CityWisePrice.class.equals(type) && this.cityWisePrices != null) {
			retList.addAll(this.cityWisePrices);
		}
		return retList;
	}

	public Supplier getLowestSupplier() {
		return lowestSupplier;
	}

	public List<CityWisePrice> getCityWisePrices() {
		return cityWisePrices;
	}

	public List<FeatureGroup> getFeatures() {
		return features;
	}

	public List<Product.Photo> getImages() {
		return images;
	}

	public List<PriceHistory> getPriceHistory() {
		return priceHistory;
	}

	public UserReview getUserReview() {
		return userReview;
	}

	public ExpertReview getExpertReview() {
		return expertReview;
	}

	public List<VariantDetail> getVariantDetail() {
		return variantDetail;
	}

	/**
	 * Other variants of the product, as a product list.
	 */
	public ProductsListWrapper getVariants() {
		return variants;
	}

	public boolean isAutoMobiles() {
		return isAutoMobiles;
	}

	public String getExpectedLaunch() {
		return expectedLaunch;
	}

	/**
	 * Expert reviews: the description paragraphs (HTML) and the reviews.
	 */
	public static class ExpertReview {
		private List<String> expertReviewDescription;
		private List<ExpertReviewItem> expertReviews;

		public List<String> getExpertReviewDescription() {
			return expertReviewDescription;
		}

		public List<ExpertReviewItem> getExpertReviews() {
			return expertReviews;
		}
	}

	/**
	 * One expert review: its title and text (HTML).
	 */
	public static class ExpertReviewItem {
		private String title;
		private String description;

		public String getTitle() {
			return title;
		}

		public String getDescription() {
			return description;
		}
	}

	/**
	 * One variant feature of the product (for example the colour): the selected value and the
	 * other variants to switch to.
	 */
	public static class VariantDetail {
		private String selectedFeature;
		private String selectedFeatureValue;
		private String colorCode;
		private List<OtherVariantObject> otherVariants;

		public String getSelectedFeature() {
			return selectedFeature;
		}

		public String getSelectedFeatureValue() {
			return selectedFeatureValue;
		}

		public String getColorCode() {
			return colorCode;
		}

		public List<OtherVariantObject> getOtherVariants() {
			return otherVariants;
		}
	}
}
