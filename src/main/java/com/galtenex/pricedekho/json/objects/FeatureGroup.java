package com.galtenex.pricedekho.json.objects;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of features (a specification section or a filter group), ordered by priority.
 */
public class FeatureGroup extends Entity implements Comparable<FeatureGroup> {

	private static final long serialVersionUID = -8717532419532640361L;
	private String name;
	private int priority;
	private List<Feature> features;

	public FeatureGroup() {
	}

	/**
	 * Groups are known by name; the id is always 0.
	 */
	@Override
	public long getId() {
		return 0;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public List<Feature> getFeatures() {
		return features;
	}

	/**
	 * The features as entities, in a new list, empty when there are none.
	 */
	public List<Entity> getEntities() {
		List<Entity> retList = new ArrayList<Entity>();
		if (this.features != null) {
			retList.addAll(this.features);
		}
		return retList;
	}

	/**
	 * Lower priority first.
	 */
	@Override
	public int compareTo(FeatureGroup another) {
		return Integer.valueOf(priority).compareTo(Integer.valueOf(another.getPriority()));
	}

	/**
	 * One feature: a specification line (name and value) or a filter option (name, linkRewrite
	 * and the count of items it matches).
	 */
	public static class Feature extends Entity implements Comparable<Feature> {

		private static final long serialVersionUID = 2318791427409560285L;
		private String name;
		private String value;
		private String linkRewrite;
		private int priority;
		private int itemCount;

		public Feature() {
		}

		/**
		 * Features are known by name; the id is always 0.
		 */
		@Override
		public long getId() {
			return 0;
		}

		@Override
		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getLinkRewrite() {
			return linkRewrite;
		}

		public int getPriority() {
			return priority;
		}

		public void setPriority(int priority) {
			this.priority = priority;
		}

		public int getItemCount() {
			return itemCount;
		}

		/**
		 * Lower priority first.
		 */
		@Override
		public int compareTo(Feature another) {
			return Integer.valueOf(priority).compareTo(Integer.valueOf(another.getPriority()));
		}
	}
}
