package com.galtenex.pricedekho.json.objects;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Filter names by their link rewrite (the id used in filter requests).
 */
public class FilterCache implements Serializable {

	private static final long serialVersionUID = -1420865734370811287L;
	private Map<String, FilterTag> filters = new LinkedHashMap<String, FilterTag>();

	public void add(String name, String linkRewrite) {
		FilterTag filter = new FilterTag();
		filter.setName(name);
		filter.setLinkRewrite(linkRewrite);
		filters.put(linkRewrite, filter);
	}

	/**
	 * Null when no filter has this id.
	 */
	public FilterTag getMyFilter(String id) {
		return filters.get(id);
	}
}
