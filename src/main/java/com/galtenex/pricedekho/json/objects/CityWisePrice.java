package com.galtenex.pricedekho.json.objects;

/**
 * A product's price page for one city.
 */
public class CityWisePrice extends Entity {

	private static final long serialVersionUID = -6186474226542097357L;
	private long id;
	private String name;
	private String linkUrl;

	@Override
	public long getId() {
		return id;
	}

	/**
	 * The city.
	 */
	@Override
	public String getName() {
		return name;
	}

	public String getLinkUrl() {
		return linkUrl;
	}
}
