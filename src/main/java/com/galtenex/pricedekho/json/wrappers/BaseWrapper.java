package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.Entity;

import java.util.List;

/**
 * This interface mandates the Wrapper classes to implement
 * the getEntities() method
 */

public interface BaseWrapper {
	/**
	 * Implementations here return either null or a fresh list, so callers must handle both.
	 */
	public List<Entity> getEntities();
}
