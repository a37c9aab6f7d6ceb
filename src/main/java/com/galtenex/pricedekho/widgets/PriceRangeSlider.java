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
	 * Moves the thumb without telling the range listener; the caller updates its own labels.
	 */
	public void setValue(int value) {
		this.value = slider.clamp(value);
		slider.invalidate();
	}
}
