package com.google.android.gms.ads;

/** Stand-in for the Google ads AdSize: a width and height in dp (-1 = full width, -2 = auto). */
public final class AdSize {
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
	public static final AdSize SMART_BANNER = new AdSize(-1, -2);

	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
