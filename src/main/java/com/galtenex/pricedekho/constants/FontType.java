/*
 * Maps font names to font files bundled as assets and loads them as Typefaces.
 */
package com.galtenex.pricedekho.constants;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Locale;

public enum FontType {
	ROBOTO_BOLD("fonts/opensans_bold.ttf"), 
	ROBOTO_MEDIUM("fonts/opensans_medium.ttf"), 
	ROBOTO_REGULAR("fonts/opensans_regular.ttf");

	private String filename;

	private FontType(String fileName) {
		filename = fileName;
	}

	public static FontType fromName(String name) {
		FontType type = ROBOTO_REGULAR;
		// A null name falls back to ROBOTO_REGULAR. Any other name is upper-cased and must match a
		// constant exactly, so "roboto_bold" gives ROBOTO_BOLD, while an unknown name makes
		// valueOf throw IllegalArgumentException.
		if (name != null)
			type = valueOf(name.toUpperCase(Locale.US));

		return type;
	}

	public Typeface loadTypeface(Context context) {
		Typeface ret = null;
		ret = Typeface.createFromAsset(context.getAssets(), filename);

		return ret;
	}
}
