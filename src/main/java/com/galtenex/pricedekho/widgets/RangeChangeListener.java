package com.galtenex.pricedekho.widgets;

/**
 * Told by MultiSlider when a thumb moves: index 0 is the lower thumb, 1 the upper one.
 */
public interface RangeChangeListener {
	void onRangeChanged(int index, int value);
}
