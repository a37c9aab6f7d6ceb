package com.library.display.config;

import android.content.Context;

/**
 * Holds the screen's density bucket ("ldpi" ... "xxxhdpi"), set once at start-up; image urls are
 * built for it.
 */
public class DensityConfig {
	private static DensityConfig instance;
	private String densityBucket;

	// The context is not kept.
	public static synchronized DensityConfig getInstance(Context context) {
		if (instance == null)
			instance = new DensityConfig();
		return instance;
	}

	public String getDensityBucket() {
		return densityBucket;
	}

	public void setDensityBucket(String densityBucket) {
		this.densityBucket = densityBucket;
	}
}
