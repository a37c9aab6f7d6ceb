package com.galtenex.pricedekho.widgets;

/**
 * Gives the indicator colour of a tab strip for the tab at a page position.
 */
public interface TabColorProvider {
	int getTabColor(int position);
}
