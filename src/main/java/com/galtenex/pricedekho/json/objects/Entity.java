package com.galtenex.pricedekho.json.objects;

import java.io.Serializable;

/**
 * Base of the model layer: every entity has an id and a name, and travels between screens as a
 * Serializable.
 */
public abstract class Entity implements Serializable {

	private static final long serialVersionUID = -3166463212440312410L;

	public abstract long getId();

	public abstract String getName();

	/**
	 * Category types. The constant name is the TYPE stored in CATEGORY and the "type" the server
	 * sends.
	 */
	public static enum VCType {
		VCG, SC;

		public String getName() {
			return name();
		}

		/**
		 * Null for null or unknown input.
		 */
		public static VCType getType(String type) {
			for (VCType vcType : values()) {
				if (vcType.name().equals(type)) {
					return vcType;
				}
			}
			return null;
		}
	}

	/**
	 * Tabs of the product detail page. The index is the tab's position, -1 while it is hidden.
	 */
	public static enum DetailPageTabs {
		OVERVIEW, PRICE_LIST, EXPERT_REVIEW, USER_REVIEW, PRICE_HISTORY, SPECIFICATION;

		private int index = -1;

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}
	}
}
