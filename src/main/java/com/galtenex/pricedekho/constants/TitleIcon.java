/*
 * Enum of two title image entries, each declared with an image file name; it also implements
 * Marker.
 */
package com.galtenex.pricedekho.constants;

public enum TitleIcon implements Marker {
	TITLE_LOGO("trns_icon.png"), TITLE_NAME("title_name.png");

	TitleIcon(String icon) {}
}
