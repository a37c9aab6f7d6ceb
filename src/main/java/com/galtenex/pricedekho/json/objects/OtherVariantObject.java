/*
 * Plain holder for a product variant's color code, product id (kept as a string) and feature
 * value; it is neither an Entity nor Serializable.
 */
package com.galtenex.pricedekho.json.objects;

public class OtherVariantObject {
	private String colorCode;
	private String idProduct;
	private String featureValue;

	public String getColorCode() {
		return colorCode;
	}

	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}

	public String getIdProduct() {
		return idProduct;
	}

	public void setIdProduct(String idProduct) {
		this.idProduct = idProduct;
	}

	public String getFeatureValue() {
		return featureValue;
	}

	public void setFeatureValue(String featureValue) {
		this.featureValue = featureValue;
	}

}
