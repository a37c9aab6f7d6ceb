/*
 * Two display layouts, grid or list, with no data attached to either.
 */
package com.galtenex.pricedekho.fragments;

public enum ViewMode {
	GRID, LIST;
}
