/*
 * Empty marker interface with no methods; types implement it purely as a tag.
 */
package com.galtenex.pricedekho.constants;

public interface Marker {}
