package com.galtenex.pricedekho.widgets;

/**
 * One thumb of a MultiSlider. Its value stays within the slider's range.
 */
public final class PriceRangeSlider {

	private MultiSlider slider;
	int value;

	PriceRangeSlider(MultiSlider slider, int value) {
		this.slider = slider;
		this.value = value;
	}

	/**
	 * Moves the thumb; a new value is told to the range listener, as a drag is.
	 */
	public void setValue(int value) {
		slider.moveTo(this, slider.clamp(value));
	}
}
