package com.galtenex.pricedekho.json.objects;

/**
 * A brand or a model in the brand/model pickers. The id comes as text; "0" marks the placeholder
 * entry.
 */
public class BrandModel extends Entity {

	private static final long serialVersionUID = 5590145472398873816L;
	private String id;
	private String name;
	private String imageUrl;

	public BrandModel() {
	}

	public BrandModel(String id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * The id as a number, 0 when it is not one.
	 */
	@Override
	public long getId() {
		try {
			return Long.parseLong(id);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public String getStrId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
