package com.natasa.progressviews.utils;

/** Part of the small replacement for the ProgressViews ring: where the ring's arc starts, in degrees. */
public enum ProgressStartPoint {
	DEFAULT(-90), LEFT(180), RIGHT(0), BOTTOM(90);

	private final int value;

	ProgressStartPoint(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
