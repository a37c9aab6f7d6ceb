package com.galtenex.pricedekho.json.objects;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.List;

/**
 * A catalogue product with its lowest and highest price, rating and key features.
 */
public class Product extends Entity {

	private static final long serialVersionUID = 7204615520986344312L;
	private long id;
	private String name;
	private String imageUrl;
	private String bigImage;
	private String brand;
	private String category;
	private String categoryName;
	private long price;
	private long highestPrice;
	private double saveUpTo;
	private int supplierCount;
	private double avgRate;
	private long totalRate;
	private int totalVariantCount;
	private boolean isMultiStore;
	private String expectedLaunch;
	private String priceUrl;
	private List<FeatureGroup.Feature> keyFeatures;
	private ProductScore productScore;

	public Product() {
	}

	@Override
	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getBigImage() {
		return bigImage;
	}

	public String getBrand() {
		return brand;
	}

	/**
	 * The category key of the product, used as the screen key.
	 */
	public String getCategory() {
		return category;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public long getPrice() {
		return price;
	}

	/**
	 * Formats the price with the default locale's grouping, as Supplier does.
	 */
	public String getFormattedPrice() {
		return NumberFormat.getInstance().format(price);
	}

	public String getHighestFormattedPrice() {
		return NumberFormat.getInstance().format(highestPrice);
	}

	public double getSaveUpTo() {
		return saveUpTo;
	}

	public int getSupplierCount() {
		return supplierCount;
	}

	public double getAvgRate() {
		return avgRate;
	}

	public long getTotalRate() {
		return totalRate;
	}

	public int getTotalVariantCount() {
		return totalVariantCount;
	}

	public boolean isMultiStore() {
		return isMultiStore;
	}

	public String getExpectedLaunch() {
		return expectedLaunch;
	}

	public String getPriceUrl() {
		return priceUrl;
	}

	public List<FeatureGroup.Feature> getKeyFeatures() {
		return keyFeatures;
	}

	public ProductScore getProductScore() {
		return productScore;
	}

	/**
	 * The product's score shown in the ring on the detail page.
	 */
	public static class ProductScore implements Serializable {
		private static final long serialVersionUID = -2250360939398427180L;
		private int score;

		public int getScore() {
			return score;
		}
	}

	/**
	 * One product picture: imageUrl for the page, bigImage for the full-screen gallery.
	 */
	public static class Photo implements Serializable {
		private static final long serialVersionUID = 3815180469906581062L;
		private String imageUrl;
		private String bigImage;

		public String getImageUrl() {
			return imageUrl;
		}

		public String getBigImage() {
			return bigImage;
		}
	}
}
